/*
 * Declares what the level 14 presenter drives on its screen: the ask title, five values, the
 * failed index, the winner and the hint's value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel14View : BaseLevelView {

    fun setAskTitle(isAskMax: Boolean)

    fun setFactor1(factor1: Float)

    fun setFactor2(factor2: Float)

    fun setFactor3(factor3: Float)

    fun setFactor4(factor4: Float)

    fun setFactor5(factor5: Float)

    fun setWinning(winningClass: Float)

    fun setFailed(indexFailed: Int)

    fun setFiftyFifty(classToRemove: Float)
}
