/*
 * Screen contract for the pick-the-extreme round. It receives the title mode and five factor
 * values, then marks a wrong pick by index and shows the winning value for a miss or a hint.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel14View : MultiplayerBaseLevelView {

    fun setAskTitle(apply: Boolean)
    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)
    fun setFactor5(factor: Float)

    fun setFailed(index: Int)

    fun setFiftyFifty(winningFactor: Float)

    fun setWinning(winningFactor: Float)
}
