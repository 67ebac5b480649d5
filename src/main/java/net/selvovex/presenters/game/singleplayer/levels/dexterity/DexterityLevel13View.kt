/*
 * Declares the view operations the level 13 presenter drives: bulb layouts per round, lighting one
 * bulb, play state and the no-accelerometer dialog.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel13View : BaseLevelView {

    fun setRound1Bulbs()

    fun setRound2Bulbs()

    fun setRound3Bulbs()

    fun turnOnOneLightBulb()

    fun setIsPlaying(isPlaying : Boolean)

    fun showNoAccelerometerDialog()
}
