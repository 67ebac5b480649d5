/*
 * Lists the view callbacks the level presenter drives: six per-round factor setters, the title
 * flag, and markers for the failed slot, the winning value and the fifty-fifty hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel32View : BaseLevelView {

    fun setFactor1(factor: Float)

    fun setFactor2(factor: Float)

    fun setFactor3(factor: Float)

    fun setFactor4(factor: Float)

    fun setFactor5(factor: Float)

    fun setFactor6(factor: Float)

    fun setWinning(winning: Float)

    fun setFiftyFifty(fiftyFifty: Float)

    fun setFailed(failed: Int)

    fun setAskTitle(isEvenRoundOrVisualName: Boolean)

}
