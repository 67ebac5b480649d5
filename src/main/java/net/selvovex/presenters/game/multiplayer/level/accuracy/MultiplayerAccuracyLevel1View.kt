/*
 * Display operations the four-bar presenter calls: setting each bar's value, hiding or revealing
 * the values, optionally highlighting the winning and clicked values, and setting the title
 * number.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel1View : MultiplayerBaseLevelView {

    fun hideProgressBarValues()
    fun showProgressBarValues(winningProgress: Int, clickedProgress: Int)
    fun setProgressBar4Value(int: Int)
    fun setProgressBar3Value(int: Int)
    fun setProgressBar2Value(int: Int)
    fun setProgressBar1Value(progress1: Int)
    fun showProgressBarValues()
    fun setAskTitle(value: Int, isNumber: Boolean)

}
