/*
 * View contract for the car level: starting a round, the save-me animation and hints.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel27View : BaseLevelView {
    fun startGame(currentRound: Int)
    fun animateFromLefToRight()
    fun onSaveMeConsumed()
    fun useHint()
}
