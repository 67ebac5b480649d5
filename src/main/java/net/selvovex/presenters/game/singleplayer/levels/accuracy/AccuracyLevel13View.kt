/*
 * View contract for level 13. It sets the target title and five bar values, and hides or reveals
 * the values, optionally highlighting the winning and failed ones.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel13View : BaseLevelView {
    fun setAskTitle(best: Int, isOddRoundWithoutDefaultTitle: Boolean)
    fun setProgressBar1Value(value: Int)
    fun setProgressBar2Value(value: Int)
    fun setProgressBar3Value(value: Int)
    fun setProgressBar4Value(value: Int)
    fun setProgressBar5Value(value: Int)
    fun showProgressBarValues(winning: Int, failed: Int)
    fun showProgressBarValues()
    fun hideProgressBarValues()
}
