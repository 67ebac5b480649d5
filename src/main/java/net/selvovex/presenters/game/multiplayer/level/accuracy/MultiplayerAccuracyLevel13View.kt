/*
 * Lets the presenter fill five bars, set the question from best and whether the minimum is asked,
 * and hide or reveal the bar values.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel13View : MultiplayerBaseLevelView {
    fun setProgressBar1Value(progress: Int)
    fun setProgressBar2Value(progress: Int)
    fun setProgressBar3Value(progress: Int)
    fun setProgressBar4Value(progress: Int)
    fun setProgressBar5Value(progress: Int)

    fun hideProgressBarValues()
    fun showProgressBarValues()
    fun setAskTitle(best : Int, isMinimum : Boolean)

    /**
     * The presenter passes -1 as clicked when no bar was picked.
     */
    fun showProgressBarValues(winning : Int, clicked : Int)
}
