package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerAccuracyLevel35PresenterImpl asks of it.
 */
interface MultiplayerAccuracyLevel35View : MultiplayerBaseLevelView
{
    fun setCanFill(canFill: Boolean)
    fun resetProgressbar()
    fun setAskTitle(from: Int, to: Int)
}
