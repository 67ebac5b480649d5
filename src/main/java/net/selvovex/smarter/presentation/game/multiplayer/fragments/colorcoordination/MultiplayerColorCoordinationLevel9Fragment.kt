/*
 * Runs the multiplayer colour-coordination round with level id 809 on top of the shared
 * colour-coordination base fragment, supplying the presenter, the rule for which card is correct
 * and the fifty-fifty hint. isViewMatched is the single rule used here, and setFityFifty also
 * relies on it to keep correct cards out of the hint. The question title is set only after the
 * base view creation has run.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel9Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel9PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel9GeneratorImpl

class MultiplayerColorCoordinationLevel9Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerColorCoordinationLevel9Presenter>(), MultiplayerColorCoordinationLevel9View, View.OnClickListener {

    override fun getLevelId(): Int {
        return 809
    }

    override fun injectDependencies() {
        // The hosting activity must be both a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and a MultiplayerApiObserver, or the casts and !! throw.
        presenter = MultiplayerColorCoordinationLevel9PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel9GeneratorImpl(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                activity as MultiplayerApiObserver)
    }

    override fun setFityFifty(show: Boolean, colorToValidate: Int, shapeToValidate: Int, choiseToValidate: Int) {
        // 0 marks that no colour has been picked yet. The first visible non-matching card met in
        // the shuffled order is hidden and its colour stored, then the first other visible card of
        // that colour is hidden and the method returns. E.g. visible colours red, blue, red, green
        // with green correct: if a red card comes up first, both reds are hidden; if blue comes
        // first and no other blue exists, only that one card disappears.
        var randomColor = 0
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (randomColor == 0) {
                if (!isViewMatched(gridLayout.getChildAt(i), colorToValidate, shapeToValidate, choiseToValidate)
                        && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    randomColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                }

            } else {
                if ((gridLayout.getChildAt(i) as RCardView).backgroundColor == randomColor && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                    return
                }
            }
        }
    }

    override fun isViewMatched(view: View, colorToValidate: Int, shapeToValidate: Int, choiseToValidate: Int): Boolean {
        // A non-zero target colour compares card colours; a zero colour, or a view that is not an
        // RCardView, falls back to comparing the view id with the target choice.
        return if (colorToValidate != 0 && view is RCardView) {
            view.backgroundColor == colorToValidate
        } else {
            view.id == choiseToValidate
        }
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        // The title is set after super, so it is applied once the base class has handled view
        // creation.
        setAskTitle(R.string.cc6_ask)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
