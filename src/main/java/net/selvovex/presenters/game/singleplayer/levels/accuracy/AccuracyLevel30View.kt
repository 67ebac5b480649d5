/*
 * Declares the parking screen: enabling movement, random placement, the two park animations, a
 * hint toast and positionAndSize, nested pairs that the presenter reads as left edges and widths.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel30View : BaseLevelView{
    fun setMoveEnabled(enabled: Boolean)
    fun randomCarAndGaragePosition(withRotation: Boolean)

    fun startParkAnimationOk()
    fun startParkAnimationWrong()
    val positionAndSize: RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>>

    fun showInfoToast(isInside: Boolean)
}
