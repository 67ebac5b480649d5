/*
 * Screen calls for a three-round light bulb level: a bulb layout for each round, lighting one bulb
 * at a time, a playing flag, and a dialog when there is no accelerometer.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerDexterityLevel13PresenterImpl asks of it.
 */
interface MultiplayerDexterityLevel13View : MultiplayerBaseLevelView
{
    fun setRound1Bulbs()
    fun setRound2Bulbs()
    fun setRound3Bulbs()
    fun turnOnOneLightBulb()
    fun setIsPlaying(isPlaying: Boolean)
    fun showNoAccelerometerDialog()
}
