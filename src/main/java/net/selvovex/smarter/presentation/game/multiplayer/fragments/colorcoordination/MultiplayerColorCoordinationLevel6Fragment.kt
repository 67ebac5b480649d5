/*
 * Runs the multiplayer color-coordination level with id 806 on a grid of colored cards, using the
 * single-player level 6 generator for its content. The presenter is built in injectDependencies
 * from the base fragment's repositories plus the hosting activity's multiplayer game API. Card
 * matching and the fifty-fifty hint both compare cards by background color and fall back to view
 * id when no color is given.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel6PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel6GeneratorImpl

class MultiplayerColorCoordinationLevel6Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerBaseGridLayoutLevelPresenter>(), net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView {

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        setAskTitle(R.string.cc6_ask)
    }

    override fun injectDependencies() {
        // The fragment must be attached to a MultiplayerLevelActivity whose
        // multiplayerGameLogicApi is set and which also implements MultiplayerApiObserver, or else
        // the cast or the !! throws.
        presenter = MultiplayerColorCoordinationLevel6PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,

            ColorCoordinationLevel6GeneratorImpl(),
            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver)
    }

    override fun setFityFifty(animate: Boolean, backgroundColor: Int, backgroundImage: Int, id: Int) {
        // Hide one visible non-matching card, then one more card of that same color
        var matchedColor = 0
        (0 until gridLayout.childCount).shuffled().forEach {
            if (matchedColor == 0) {
                if (!isViewMatched(gridLayout.getChildAt(it), backgroundColor, backgroundImage, id) && gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                    matchedColor = (gridLayout.getChildAt(it) as RCardView).backgroundColor
                    gridLayout.getChildAt(it).visibility = View.INVISIBLE
                }
            } else {
                if ((gridLayout.getChildAt(it) as RCardView).backgroundColor == matchedColor && gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                    gridLayout.getChildAt(it).visibility = View.INVISIBLE
                    return
                }
            }
        }
    }

    override fun isViewMatched(view: View, backgroundColor: Int, backgroundImage: Int, id: Int): Boolean {
        // A nonzero color checked against a card view compares colors. Otherwise the view id
        // decides, so backgroundColor 0 with id 5 matches only the view whose id is 5.
        return if (backgroundColor != 0 && view is RCardView) view.backgroundColor == backgroundColor else view.id == id
    }

    override fun getLevelId(): Int = 806

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
