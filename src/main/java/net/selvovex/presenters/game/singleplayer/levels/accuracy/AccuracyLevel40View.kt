/*
 * View calls for level 40: title, loading bar values, hiding them, and revealing them with
 * optional markers.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel40View : BaseLevelView {

    fun setAskTitle(aLess: Boolean)
    fun setProgressBarValues(lastGenerated: ArrayList<Int>)
    fun hideProgressBarValues()
    fun showProgressBarValues()
    fun showProgressBarValues(correctPos: Int, falsePos: Int)

}
