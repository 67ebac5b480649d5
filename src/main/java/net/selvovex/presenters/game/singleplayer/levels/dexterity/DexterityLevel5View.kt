/*
 * View contract for the snake level: stop the game, set the title, and supply the round total the
 * presenter reads.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel5View : BaseLevelView {

    fun stopGame()
    fun setAskTitle(totalRounds: Int)
    fun getTotalRounds(): Int
}
