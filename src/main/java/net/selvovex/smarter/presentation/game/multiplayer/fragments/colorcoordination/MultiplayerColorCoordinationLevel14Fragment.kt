/*
 * Multiplayer color-coordination level with a fixed prompt, set once the view is created, and its
 * own matching and fifty-fifty rules. isViewMatched decides whether a card is the answer, by
 * background color when a nonzero color is given and by view id otherwise. setFityFifty uses it to
 * hide one wrong card and then one more card of that card's color.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel14Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel14PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel14GeneratorImpl

class MultiplayerColorCoordinationLevel14Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerColorCoordinationLevel14Presenter>(), MultiplayerColorCoordinationLevel14View, View.OnClickListener {

    /**
     * The host must be a MultiplayerLevelActivity implementing MultiplayerApiObserver with a
     * non-null game API, or a cast or the !! throws.
     */
    override fun injectDependencies() {
        val colorCoordinationLevel = ColorCoordinationLevel14GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        presenter = (MultiplayerColorCoordinationLevel14PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, colorCoordinationLevel,
                multiplayerGameLogicApi, activity as MultiplayerApiObserver))
    }

    override fun getLevelId(): Int {
        return 814
    }

    /**
     * Sets the single cc6 prompt after the base finishes its own view setup.
     */
    override fun onCreatedViewSuccessfully(inflated: Boolean) {
        super.onCreatedViewSuccessfully(inflated)
        setAskTitle(R.string.cc6_ask)
    }

    /**
     * A nonzero parsedColor decides the match only for RCardView children; for any other view, or
     * when parsedColor is 0, the view id is compared with number2.
     */
    override fun isViewMatched(view: View, parsedColor: Int, number: Int, number2: Int): Boolean {
        if(parsedColor != 0 && view is RCardView) {
            return view.backgroundColor == parsedColor
        } else {
            return (view.id == number2)
        }
    }

    /**
     * Walks the children in random order. The first visible non-matching card sets foundColor and
     * is hidden. After that, only visible cards of foundColor are checked, and the first one found
     * is hidden before returning. For example, shuffled order [2,0,3], where 2 is green and wrong,
     * 0 is red and 3 is green, hides 2 and 3. If no second card has that color, only one card is
     * hidden.
     */
    override fun setFityFifty(colorGenerated: Boolean, parsedColor: Int, number: Int, number2: Int) {
        var foundColor = 0
        for (index in (0 until gridLayout.childCount).shuffled()) {
            if(foundColor != 0) {
                if((gridLayout.getChildAt(index) as RCardView).backgroundColor == foundColor && gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                    gridLayout.getChildAt(index).visibility = View.INVISIBLE
                    return
                }
            } else if (!isViewMatched(gridLayout.getChildAt(index), parsedColor, number, number2) && gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                foundColor = (gridLayout.getChildAt(index) as RCardView).backgroundColor
                gridLayout.getChildAt(index).visibility = View.INVISIBLE
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
