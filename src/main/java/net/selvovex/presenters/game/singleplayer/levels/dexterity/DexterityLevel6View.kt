/*
 * View contract for the bulb level: round layouts, lighting one bulb, play state, no-accelerometer
 * dialog.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel6View : BaseLevelView {

    fun setRound1Bulbs()

    fun setRound2Bulbs()

    fun setRound3Bulbs()

    fun turnOnOneLightBulb()

    fun setIsPlaying(isPlaying: Boolean)

    fun showNoAccelerometerDialog()
}
