/*
 * Car-parking display contract. positionAndSize returns car and garage positions as its first pair
 * and their sizes as its second. The presenter reads these for its hint check.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel22View : BaseLevelView {

    val positionAndSize: RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>>

    fun setMoveEnabled(enabled: Boolean)

    fun randomCarAndGaragePosition(leftToRight: Boolean)

    fun showInfoToast(canPark: Boolean)

    fun startParkAnimationOk()

    fun startParkAnimationWrong()
}
