/*
 * View contract for the line-choice level: four setters show the factors, setAskTitle sets the
 * wording, and the remaining methods mark results and hints.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel3View :  MultiplayerBaseLevelView {

    fun setAskTitle(isAscending: Boolean)

    /**
     * The wrong line is identified by its tapped index, while setWinning and setFiftyFifty
     * identify the correct line by its factor value.
     */
    fun setFailed(index: Int)
    fun setWinning(factor: Float)
    fun setFactor1(factor: Float)
    fun setFactor2(factor: Float)
    fun setFactor3(factor: Float)
    fun setFactor4(factor: Float)

    fun setFiftyFifty(correctFactor: Float)
}
