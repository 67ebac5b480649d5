/*
 * Level 7 view contract: the title shows the target number, four bars take their values, and the
 * values can be hidden, shown, or shown with the winning and chosen values marked.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel7View : BaseLevelView {

    fun setAskTitle(value: Int, isNew: Boolean)

    fun setProgressBar1Value(value: Int)
    fun setProgressBar2Value(value: Int)
    fun setProgressBar3Value(value: Int)
    fun setProgressBar4Value(value: Int)

    fun showProgressBarValues()
    fun showProgressBarValues(value: Int, chosenValue: Int)

    fun hideProgressBarValues()
}
