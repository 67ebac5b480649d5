/*
 * Declares the callbacks a multiplayer client receives while waiting for a room or an opponent,
 * when a game starts or finishes, when a rematch is requested, and when errors occur. Instances
 * are handed to MultiplayerGameLogicApiRepository through attachObserver.
 */
package net.selvovex.business.application.repository.multiplayer

import net.selvovex.entities.levels.multiplayer.GameHistoryEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails

interface MultiplayerApiObserver {


    fun onPlayerRequestedRematch()
    fun onOpponentFinished()
    fun onRoomCratedWaitingPlayerToJoin(roomId: Int)
    fun onWaitingOpponentToFinish(roomId: Int)
    fun onWaitingJoiningRoom(roomId: Int)
    /**
     * The player and opponent results arrive as two separate flags alongside the game history and
     * the player details.
     */
    fun onGameFinished(
        gameHistory: GameHistoryEntity,
        playersDetails: MultiplayerPlayersDetails,
        playerWon: Boolean,
        opponentWon: Boolean
    )

    fun onGameStarted(
        playersDetails: MultiplayerPlayersDetails,
        levelPosition: Int,
        roomId: Int
    )

    fun onNetworkError()

    fun onUnknownError(reason: String)
    fun onRoomNotFound(roomId: Int)
    fun onNoPlayersAvailableError()
    fun onOldMultiplayerVersionError()
    /**
     * The failure comes with a numeric code and a text message.
     */
    fun onWaitingFailed(code: Int, message: String)
    fun onWaitingOpponent()
}
