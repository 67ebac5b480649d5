/*
 * Screen calls for a three-round light bulb level with an accelerometer dialog; isPlaying is a
 * mutable property that the presenter can both read and set.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerDexterityLevel6PresenterImpl asks of it.
 */
interface MultiplayerDexterityLevel6View : MultiplayerBaseLevelView
{
    fun setRound1Bulbs()
    fun setRound2Bulbs()
    fun setRound3Bulbs()
    fun turnOnOneLightBulb()
    var isPlaying: Boolean
    fun showNoAccelerometerDialog()
}
