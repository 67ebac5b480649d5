/*
 * Multiplayer variant of a color-coordination level whose extra step zooms out every grid card of
 * a given color. Otherwise it matches its siblings: injectDependencies builds the generator and
 * presenter, getLevelId is fixed, and a brightest flag picks one of two prompts.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel13Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel13PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel13GeneratorImpl

class MultiplayerColorCoordinationLevel13Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerColorCoordinationLevel13Presenter>(), MultiplayerColorCoordinationLevel13View, View.OnClickListener {

    /**
     * Needs a MultiplayerLevelActivity host that implements MultiplayerApiObserver and has a
     * non-null game API, or a cast or the !! throws.
     */
    override fun injectDependencies() {
        val colorCoordinationLevel = ColorCoordinationLevel13GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        presenter = (MultiplayerColorCoordinationLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, colorCoordinationLevel,
                multiplayerGameLogicApi, activity as MultiplayerApiObserver))
    }

    override fun getLevelId(): Int {
        return 813
    }

    /**
     * Uses the cc3 brightest/darkest strings rather than the cc1 pair used by the 811 fragment.
     */
    override fun setAskTitle(brightest: Boolean) {
        if(brightest) setAskTitle(R.string.cc3_ask_brightest)
        else setAskTitle(R.string.cc3_ask_darkest)
    }

    /**
     * Every grid child must be an RCardView or the cast throws. Each child whose background equals
     * parsedColor is zoomed out, so all duplicates animate and no match animates nothing. For
     * example, backgrounds [red, blue, red] with red zoom out children 0 and 2.
     */
    override fun animateOutColorByColor(parsedColor: Int) {
        for(index in 0 until gridLayout.childCount) {
            if((gridLayout.getChildAt(index) as RCardView).backgroundColor == parsedColor) {
                animateZoomOut(gridLayout.getChildAt(index))
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
