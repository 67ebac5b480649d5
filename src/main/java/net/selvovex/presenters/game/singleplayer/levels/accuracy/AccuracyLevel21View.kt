/*
 * Display contract for the biggest-ball level. Each setFactor call takes a size factor, a start
 * delay and an animation length in milliseconds. The other calls switch prompt text or mark the
 * failed, winning or remaining balls.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel21View : BaseLevelView {

    fun setFactor1(factor: Float, delay: Long, duration: Long)

    fun setFactor2(factor: Float, delay: Long, duration: Long)

    fun setFactor3(factor: Float, delay: Long, duration: Long)

    fun setFactor4(factor: Float, delay: Long, duration: Long)

    fun setRememberBiggestText()

    fun setTapBallText()

    fun setFiftyFifty(leaveFactor: Float)

    fun setWinning(winnigFactor: Float)

    fun setFailed(factorPosition: Int)
}
