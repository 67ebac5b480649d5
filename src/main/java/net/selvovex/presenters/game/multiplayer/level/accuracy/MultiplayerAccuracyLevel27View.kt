/*
 * Lists the view calls the level-27 presenter makes: six factor setters, a hint reveal by factor,
 * failure marking by line index, the winning factor reveal and the ask-title toggle.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel27View : MultiplayerBaseLevelView {

    fun setFiftyFifty(factor: Float)

    fun setFactor1(factor: Float)

    fun setFactor2(factor: Float)

    fun setFactor3(factor: Float)

    fun setFactor4(factor: Float)

    fun setFactor5(factor: Float)

    fun setFactor6(factor: Float)

    fun setFailed(index: Int)

    fun setWinning(factor: Float)

    fun setAskTitle(askTitle : Boolean)

}
