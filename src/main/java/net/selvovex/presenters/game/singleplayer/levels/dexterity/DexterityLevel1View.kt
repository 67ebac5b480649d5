/*
 * View operations that the dexterity level 1 presenter drives: bulb layouts, lighting one bulb,
 * the play state and a dialog.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel1View : BaseLevelView {

    fun setRound1Bulbs()

    fun setRound2Bulbs()

    fun setRound3Bulbs()

    fun turnOnOneLightBulb()

    fun showNoAccelerometerDialog()

    fun setIsPlaying(isPlaying: Boolean)

}
