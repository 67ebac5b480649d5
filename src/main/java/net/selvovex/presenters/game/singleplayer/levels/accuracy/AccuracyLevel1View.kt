/*
 * Display contract for the four-bar game. It sets the title with best and each bar's value, and
 * shows or hides the values, optionally marking the winner and a tapped value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel1View : BaseLevelView {

    fun setAskTitle(best: Int, askMin : Boolean)
    fun setProgressBar1Value(value: Int)
    fun setProgressBar2Value(value: Int)
    fun setProgressBar3Value(value: Int)
    fun setProgressBar4Value(value: Int)
    fun showProgressBarValues(progressToShow: Int, red: Int)
    fun showProgressBarValues()
    fun hideProgressBarValues()
}
