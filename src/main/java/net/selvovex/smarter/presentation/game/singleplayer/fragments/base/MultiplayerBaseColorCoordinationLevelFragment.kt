/*
 * Shows a grid of colored cards for multiplayer color levels and reports each tap to the presenter
 * as the card's color and id. setValues paints each card from the first value of its choice and
 * hides cards whose color is 0. setValuesWithAnimation routes the same update through a left-out,
 * right-in transition of the grid.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.utils.RStringUtils

abstract class MultiplayerBaseColorCoordinationLevelFragment<T : MultiplayerBaseGridLayoutLevelPresenter>
    : MultiplayerBaseGridLayoutLevelFragment<T>() {

    override fun getLayoutResId(): Int = R.layout.base_grid_layout_level_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewInflated() {
        // Switched off here; running animations are cleared from onDestroyedActivity instead.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        with(v as RCardView) {
            presenter.onItemClicked(backgroundColor, 0, id)
        }
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, textColor: Int, extraMargin: Int) {
        animateOutToLeftInFromRight({ setValues(choises, textColor, extraMargin) }, gridLayout, gridLayout, 200, 200)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, textColor: Int, extraMargin: Int) {
        super.setValues(choises, textColor, extraMargin)

        for (index in 0 until gridLayout.childCount) {
            with(gridLayout.getChildAt(index) as RCardView) {
                setCardBackgroundColor(choises[index].first)
                foreground = getRippleDrawable()
                // INVISIBLE rather than GONE keeps the empty card's grid cell, so the other cards
                // stay in place.
                if (choises[index].first == 0)
                    visibility = View.INVISIBLE
                else
                    visibility = View.VISIBLE
            }
        }
    }

    override fun isViewMatched(view: View, textColor: Int, imageId: Int, viewId: Int): Boolean {
        // A nonzero viewId takes priority and matches by id; with viewId 0, the card matches when
        // its background color equals textColor.
        if (viewId != 0)
            return view.id == viewId
        else
            return view is RCardView && view.backgroundColor == textColor
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_color)

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
    }

}
