/*
 * Keeps the client's view of one multiplayer room: a status code, the level and time limit,
 * per-side flags for activity posts, completion and rematch requests, a count of finished games,
 * and a PlayersDetails with names, photos and win counts. Methods compare the latest RoomEntity
 * with these fields to tell which event just happened, reading the opponent's side of the room
 * according to isPlayer1. startGame clears the per-round flags and sets status 1.
 * updateStatusToCompleted marks both sides done, sets status 2 and raises nrOfGames, which
 * isNewGameFinished compares with the room's game list.
 */
package net.selvovex.persistance.multiplayer

import net.selvovex.entities.levels.multiplayer.GameHistoryEntity as GameDetailEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails as PlayersDetails
import app.room.RoomEntity

/**
 * Client-side snapshot of the current online (multiplayer) match state.
 *
 * Owns the transient per-match fields (flags, counters, which player/level) plus a live
 * [PlayersDetails] updated from the room snapshot.
 */
class GameRoomStatus {
    // 0: not started, 1: playing, 2: completed
    @Volatile
    var currentGameRoomStatus: Int = 0

    var roomId: String? = null
    var levelId = 0
    var secondsToPlay = 0
    var isUserPostedIsActive: Boolean = false
    var isOpponentPostedIsActive: Boolean = false
    var isUserCompleted: Boolean = false
    var isOpponentCompleted: Boolean = false
    var isUserRequestedRematch: Boolean = false
    var isOpponentRequestedRematch: Boolean = false
    /**
     * Games this client has seen finish; with 2 entries in the room's list and a count of 1,
     * isNewGameFinished reports a new result.
     */
    var nrOfGames = 0

    /**
     * Built with empty strings, zeros and false; later updates change its fields in place, since
     * the reference itself cannot be replaced.
     */
    val playersDetails: PlayersDetails = PlayersDetails("", "", 0, 0, "", "", 0, 0, false, 0)

    val currentRoomStatus: Int
        get() = currentGameRoomStatus

    fun isGameNotStarted(): Boolean = currentGameRoomStatus == 0
    fun isGamePlaying(): Boolean = currentGameRoomStatus == 1

    fun checkIfIAmTheWinner(gameHistoryEntity: GameDetailEntity): Boolean {
        // Winner 1 or 2 names the player slot and 0 is a draw, so a draw returns false for both
        // sides.
        return if (isPlayer1()) gameHistoryEntity.winner == 1 else gameHistoryEntity.winner == 2
    }

    fun checkIfIsDraw(gameHistoryEntity: GameDetailEntity): Boolean {
        return gameHistoryEntity.winner == 0
    }

    /**
     * An accuracy of -1.0 means unset; only the winner's slot is checked, and any winner other
     * than 1, a draw included, reads player 2's field.
     */
    fun checkIfWinByAccuracy(gameHistoryEntity: GameDetailEntity): Boolean {
        return if (gameHistoryEntity.winner == 1)
            gameHistoryEntity.player1CompletedAccuracy != -1.0
        else
            gameHistoryEntity.player2CompletedAccuracy != -1.0
    }

    /**
     * Same rule, with a completion time of -1 as the unset value.
     */
    fun checkIfWinByTimestamp(gameHistoryEntity: GameDetailEntity): Boolean {
        return if (gameHistoryEntity.winner == 1)
            gameHistoryEntity.player1CompletedTime != -1L
        else
            gameHistoryEntity.player2CompletedTime != -1L
    }

    fun getLastGameDetail(currentRoom: RoomEntity): GameDetailEntity {
        // Needs a non-empty list: a null list throws NullPointerException and an empty one
        // IndexOutOfBoundsException.
        return currentRoom.gamesGetailsList!![currentRoom.gamesGetailsList!!.size - 1]
    }

    fun isJustActiveConfirmation(currentRoom: RoomEntity): Boolean {
        // Once the opponent's activity is noted, this stays false until the flag is cleared, as
        // startGame does, so the confirmation is reported once per round.
        if (isOpponentPostedIsActive) return false
        return (if (isPlayer1()) currentRoom.player2IsActive else currentRoom.player1IsActive) == true
    }

    fun isJustRematch(currentRoom: RoomEntity): Boolean {
        return  currentRoom.isPlaying &&
                currentRoom.isFull &&
                isUserCompleted &&
                isOpponentCompleted
    }

    fun isNewGameFinished(currentRoom: RoomEntity): Boolean {
        // A room without a game list never counts as a new finish.
        val size = currentRoom.gamesGetailsList?.size ?: return false
        // Status 2 blocks a repeat report until startGame resets it.
        return size > nrOfGames && currentGameRoomStatus != 2
    }

    // Player statuses 1 and 3 mean failed, 2 means won.
    fun isOpponentJustFailed(currentRoom: RoomEntity): Boolean {
        // The opponent is player 2 when this client is player 1 and the other way round;
        // isOpponentCompleted keeps an already handled result from firing again.
        return if (isPlayer1()) {
            val st = currentRoom.player2Status
            (st == 1 || st == 3) && !isOpponentCompleted
        } else {
            val st = currentRoom.player1Status
            (st == 1 || st == 3) && !isOpponentCompleted
        }
    }

    fun isOpponentJustWon(currentRoom: RoomEntity): Boolean {
        return if (isPlayer1()) currentRoom.player2Status == 2 && !isOpponentCompleted
        else currentRoom.player1Status == 2 && !isOpponentCompleted
    }

    fun isPlayer1(): Boolean = playersDetails.isPlayer1

    fun onOpponentWon() {
        playersDetails.totalOpponentWins++
        playersDetails.roomOpponentWins++
    }

    fun onUserWon() {
        playersDetails.totalUserWins++
        playersDetails.roomUserWins++
    }

    fun updateLevelDetails(levelId: Int, secondsToPlay: Int) {
        this.levelId = levelId
        this.secondsToPlay = secondsToPlay
        playersDetails.levelId = levelId
    }

    fun updatePlayerDetails(entity: RandomWaitingPlayerEntity?) {
        entity?.userUsername?.let { playersDetails.userName = it }
        entity?.userPhotoUrl?.let { playersDetails.userPhotoUrl = it }
        // Each value is copied only when present, so a null entity or field leaves the earlier
        // value; numeric fields are converted with toInt.
        entity?.userWins?.toInt()?.let { playersDetails.totalUserWins = it }
        entity?.opponentUsername?.let { playersDetails.opponentUserName = it }
        entity?.opponentPhotoUrl?.let { playersDetails.opponentPhotoUrl = it }
        entity?.opponentWins?.toInt()?.let { playersDetails.totalOpponentWins = it }
        // Player number 1 makes this client player 1; any other number puts it on the player 2
        // side for every side check.
        entity?.playerNumber?.toInt()?.let { playersDetails.isPlayer1 = (it == 1) }
        entity?.levelId?.toInt()?.let { playersDetails.levelId = it }
    }

    fun isOpponentRequestedRematch(currentRoom: RoomEntity): Boolean {
        return if (isPlayer1()) currentRoom.player2RequestRematch else currentRoom.player1RequestRematch
    }


    /**
     * Resets only the per-round flags; nrOfGames and the win counters carry over between games in
     * the room.
     */
    fun startGame() {
        println("Android: startGame()")
        currentGameRoomStatus = 1
        isUserCompleted = false
        isOpponentCompleted = false
        isUserRequestedRematch = false
        isOpponentRequestedRematch = false
        isUserPostedIsActive = false
        isOpponentPostedIsActive = false
    }

    fun updateStatusToCompleted() {
        currentGameRoomStatus = 2
        isUserCompleted = true
        isOpponentCompleted = true
        nrOfGames++
    }
}
