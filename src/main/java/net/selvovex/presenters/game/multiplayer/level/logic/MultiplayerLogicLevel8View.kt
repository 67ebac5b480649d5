package net.selvovex.presenters.game.multiplayer.level.logic

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerLogicLevel8PresenterImpl asks of it.
 */
interface MultiplayerLogicLevel8View : MultiplayerBaseLevelView
{
    var isPlaying: Boolean
    fun getFailedText(correctTime: String): String
}
