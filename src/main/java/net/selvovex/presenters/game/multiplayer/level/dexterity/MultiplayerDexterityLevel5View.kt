package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerDexterityLevel5PresenterImpl asks of it.
 */
interface MultiplayerDexterityLevel5View : MultiplayerBaseLevelView
{
    fun stopGame()
    fun setAskTitle(totalRounds: Int)
    val totalRounds: Int
}
