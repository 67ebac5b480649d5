/*
 * View contract for the pick-the-extreme level: shows six factors, a parity-based title, the
 * tapped failure, the winner and the fifty-fifty hint.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel32View : MultiplayerBaseLevelView {

    fun setFactor1(value: Float)
    fun setFactor2(value: Float)
    fun setFactor3(value: Float)
    fun setFactor4(value: Float)
    fun setFactor5(value: Float)
    fun setFactor6(value: Float)

    fun setAskTitle(isEven: Boolean)

    fun setWinning(value: Float)
    fun setFailed(line: Int)
    fun setFiftyFifty(value: Float)

}
