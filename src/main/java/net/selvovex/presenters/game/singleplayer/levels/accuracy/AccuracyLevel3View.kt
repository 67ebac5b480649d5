/*
 * Calls the level 3 presenter makes: title choice, four factor values, fifty-fifty hint, and
 * failure marking.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel3View : BaseLevelView {

    fun setAskTitle(normal: Boolean)
    fun setFactor1(value: Float)
    fun setFactor2(value: Float)
    fun setFactor3(value: Float)
    fun setFactor4(value: Float)
    fun setFiftyFifty(value: Float)
    fun setFailed(index: Int)
    fun setWinning(value: Float)

}
