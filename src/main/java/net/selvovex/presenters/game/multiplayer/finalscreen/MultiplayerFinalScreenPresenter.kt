/*
 * Entry points for the final screen: onInit with the finished game and display flags, then user
 * taps, the rematch countdown, and onDetached to stop it.
 */
package net.selvovex.presenters.game.multiplayer.finalscreen

import net.selvovex.entities.levels.multiplayer.GameHistoryEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.presenters.Presenter

interface MultiplayerFinalScreenPresenter: Presenter {
    /**
     * isPlayer1 orders values so the current user's come first; showTimestampsValues picks
     * completion times over accuracy.
     */
    fun onInit(gameHistoryEntity: GameHistoryEntity, multiplayerPlayersDetails: MultiplayerPlayersDetails, isPlayer1: Boolean, showTimestampsValues: Boolean)

    fun onRematchClicked()
    fun onMainMenuClicked()
    fun onLeaderboardClicked()

    fun onDetached()

    fun startRematchCountdown()
    fun onShareClicked()
}
