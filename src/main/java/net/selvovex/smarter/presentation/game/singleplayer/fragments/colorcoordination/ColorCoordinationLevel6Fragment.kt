/*
 * Color coordination grid level whose presenter gets a level-6 generator. Cards are matched by
 * color, and a fifty-fifty helper removes a pair of same-colored wrong cards. The ask title is set
 * once the base view creation succeeds, and the level id is 806.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel6PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel6Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel6PresenterImpl>(), BaseGridLayoutLevelView {

    override fun onCreatedViewSuccessfully(savedInstanceState: Boolean) {
        super.onCreatedViewSuccessfully(savedInstanceState)
        setAskTitle(R.string.cc6_ask)
    }

    override fun injectDependencies() {

        setPresenter(ColorCoordinationLevel6PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel6GeneratorImpl()))
    }

    /**
     * Visits children in random order. The first visible card that does not match the answer is
     * hidden and its color is kept in colorToRemove. The loop then hides the next visible card
     * with that color and stops. Every child is cast to RCardView, so any other view type in the
     * grid throws.
     */
    override fun setFityFifty(useViewIdInvisible: Boolean, correctAnswerColor: Int, tag: Int, viewId: Int) {
        var colorToRemove = 0
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (colorToRemove == 0) {
                if (!isViewMatched(gridLayout.getChildAt(i), correctAnswerColor, tag, viewId) && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    colorToRemove = (gridLayout.getChildAt(i) as RCardView).backgroundColor
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                }
            } else {
                val backgroundColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
                if (backgroundColor == colorToRemove && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                    break
                }
            }
        }
    }

    /**
     * Compares background colors when a nonzero answer color is given and the view is an
     * RCardView. Otherwise it compares view ids, so 0 acts as the no-color marker.
     */
    override fun isViewMatched(view: View, correctAnswerColor: Int, tag: Int, viewId: Int): Boolean {
        return if (correctAnswerColor != 0 && view is RCardView) view.backgroundColor == correctAnswerColor else view.id == viewId
    }

    override fun getLevelId(): Int {
        return 806
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }


}
