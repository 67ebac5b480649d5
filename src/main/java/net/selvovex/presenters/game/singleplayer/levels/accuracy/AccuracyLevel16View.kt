/*
 * Declares what the level 16 screen must show: question direction, a failed position, five factor
 * values, a fifty-fifty value and a winning value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel16View : BaseLevelView {

    fun setAskTitle(isToHigher: Boolean)
    fun setFailed(position: Int)
    fun setFactor1(value: Float)
    fun setFactor2(value: Float)
    fun setFactor3(value: Float)
    fun setFactor4(value: Float)
    fun setFactor5(value: Float)
    fun setFiftyFifty(value: Float)
    fun setWinning(value: Float)
}
