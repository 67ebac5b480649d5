/*
 * Declares what the level-27 presenter pushes to its screen: a title flag, six factor values in
 * slot order, a failed index, the winning value and a hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel27View : BaseLevelView {
    fun setAskTitle(ascendingOrder: Boolean)

    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)
    fun setFactor5(factor: Float)
    fun setFactor6(factor: Float)

    /**
     * Receives the index the view itself passed to onLineClicked.
     */
    fun setFailed(index: Int)
    fun setWinning(winningFactor: Float)
    fun setFiftyFifty(winningFactor: Float)
}
