/*
 * Level 8 view contract: five factors and a title flag come in, and the view marks the failed line
 * by index and the winner, or the hint's choices, by factor.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel8View : BaseLevelView {

    fun setAskTitle(isNew: Boolean)
    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)
    fun setFactor5(factor: Float)

    fun setWinning(factor: Float)

    fun setFailed(index: Int)

    fun setFiftyFifty(factor: Float)
}
