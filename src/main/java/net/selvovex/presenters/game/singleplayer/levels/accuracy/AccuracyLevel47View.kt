/*
 * Display operations for level 47: placing and animating out progress bars, and showing or hiding
 * their values, optionally with the expected and clicked pair.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel47View : BaseLevelView {
    fun setProgressBarValues(valuesList: ArrayList<Int>)
    fun animateOut(value: Int)
    fun setAskTitle(askTitle: Boolean)
    fun showProgressBarValues(first: Int, clicked: Int)
    fun showProgressBarValues()
    fun hideProgressBarValues()
}
