/*
 * Presenter commands: set a bulb layout per round, light one bulb for a hint, start or stop play,
 * and show the no-accelerometer dialog.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerDexterityLevel1View : MultiplayerBaseLevelView {
    fun setRound1Bulbs()
    fun setRound2Bulbs()
    fun setRound3Bulbs()
    fun turnOnOneLightBulb()
    fun setIsPlaying(isPlaying: Boolean)
    fun showNoAccelerometerDialog()
}
