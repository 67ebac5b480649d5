/*
 * Shows a colour-coordination level as a grid of coloured cards. setValues paints each card from
 * the choice list and hides cards whose colour is 0. A click sends the card's background colour
 * and view id to the presenter. isViewMatched finds a card by id when a position is given, and
 * otherwise by colour.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.utils.RStringUtils

abstract class BaseColorCoordinationLevelFragment<T : BaseGridLayoutLevelPresenter> : BaseGridLayoutLevelFragment<T>() {

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun onViewInflated() {
        // Turns off automatic clearing on destroy, so animations are cleared in
        // onDestroyedActivity instead.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        (presenter as BaseGridLayoutLevelPresenter).onItemClicked((v as RCardView).backgroundColor, 0, v.id)
    }

    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, count: Int, extra: Int) {
        // The new choices are applied by the runnable, between the grid animating out to the left
        // and back in from the right.
        animateOutToLeftInFromRight(Runnable { setValues(choises, count, extra) }, gridLayout, gridLayout, 200, 200)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, count: Int, extra: Int) {
        super.setValues(choises, count, extra)
        // Each child card reads the choice at its own index, so choises needs at least childCount
        // entries or get throws.
        for (i in 0 until gridLayout.childCount) {
            val rCardView = gridLayout.getChildAt(i) as RCardView
            rCardView.setCardBackgroundColor(choises.get(i).first)
            rCardView.foreground = rippleDrawable
            // A color of 0 marks an empty cell, which is hidden
            if (choises.get(i).first != 0) {
                rCardView.visibility = View.VISIBLE
            } else {
                rCardView.visibility = View.INVISIBLE
            }
        }
    }

    override fun isViewMatched(v: View, `val`: Int, extra: Int, position: Int): Boolean {
        // A position of 0 means no id was given, so the card is matched by colour instead.
        return if (position != 0) {
            v.id == position
        } else {
            v is RCardView && v.backgroundColor == `val`
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_color)
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Clears the animations here because the destroy-time clearing was disabled in
        // onViewInflated.
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
