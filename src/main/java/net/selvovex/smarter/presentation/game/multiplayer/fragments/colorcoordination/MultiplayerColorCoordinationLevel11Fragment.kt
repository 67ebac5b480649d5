/*
 * Multiplayer variant of a color-coordination level built on the shared base fragment.
 * injectDependencies creates its generator and presenter from base-class repositories plus the
 * host activity's multiplayer API, getLevelId gives a fixed id, and setAskTitle maps a brightest
 * flag to one of two prompts.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel11Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel11PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel11GeneratorImpl

class MultiplayerColorCoordinationLevel11Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerColorCoordinationLevel11Presenter>(), MultiplayerColorCoordinationLevel11View, View.OnClickListener {

    /**
     * Requires an attached MultiplayerLevelActivity that also implements MultiplayerApiObserver
     * and holds a non-null multiplayerGameLogicApi; otherwise a cast throws ClassCastException or
     * the !! throws NullPointerException.
     */
    override fun injectDependencies() {
        val colorCoordinationLevel = ColorCoordinationLevel11GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        presenter = (MultiplayerColorCoordinationLevel11PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, colorCoordinationLevel,
                multiplayerGameLogicApi, activity as MultiplayerApiObserver))
    }

    /**
     * Fixed id; the sibling fragments return 813, 814 and 823.
     */
    override fun getLevelId(): Int {
        return 811
    }

    /**
     * True picks the brightest prompt and false the darkest, passed on through the base overload
     * that takes a string resource.
     */
    override fun setAskTitle(brightest: Boolean) {
        if(brightest) setAskTitle(R.string.cc1_ask_brightest)
        else setAskTitle(R.string.cc1_ask_darkest)
    }


    /**
     * Only defers to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
