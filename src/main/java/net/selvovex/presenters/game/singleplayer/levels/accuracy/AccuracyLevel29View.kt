/*
 * Declares what AccuracyLevel29PresenterImpl needs from its screen: showing five factors, each
 * with a start delay and animation length, prompt texts, marking a failed position and revealing
 * the winning factor.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel29View : BaseLevelView{
    fun setRememberBiggestText()
    fun setTapBallText()
    fun setFactor1(factor1: Float, delayShow: Long, duration: Long)
    fun setFactor2(factor2: Float, delayShow: Long, duration: Long)
    fun setFactor3(factor3: Float, delayShow: Long, duration: Long)
    fun setFactor4(factor4: Float, delayShow: Long, duration: Long)
    fun setFactor5(factor5: Float, delayShow: Long, duration: Long)
    fun setFailed(position: Int)
    fun setFiftyFifty(winningFactor: Float)
    fun setWinning(factor: Float)
}
