/*
 * Lists what the level-10 presenter sets on screen: the five factor values, the title mode, the
 * failed position, the winning value and the fifty-fifty hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel10View : BaseLevelView {
    fun setFiftyFifty(winningFactor: Float)
    fun setFailed(position: Int)
    fun setWinning(winningFactor: Float)
    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)
    fun setFactor5(factor: Float)
    fun setAskTitle(isGlobe: Boolean)
}
