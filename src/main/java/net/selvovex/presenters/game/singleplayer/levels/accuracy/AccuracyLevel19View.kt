/*
 * Display contract for the six-factor game. The presenter sets the title mode and each factor,
 * then marks a failed index, the winner or a fifty-fifty hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel19View : BaseLevelView {

    fun setAskTitle(askTitle: Boolean)
    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)
    fun setFactor5(factor: Float)
    fun setFactor6(factor: Float)
    fun setFailed(factorIndex : Int)
    fun setFiftyFifty(factor: Float)
    fun setWinning(factor: Float)

}
