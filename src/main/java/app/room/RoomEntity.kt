/*
 * Mutable data holder for one multiplayer room. It stores the level, time limit and game history,
 * plus a mirrored set of fields for each player covering identity, completion time, accuracy,
 * status, wins, photo, activity and rematch request.
 */
package app.room

import net.selvovex.entities.levels.multiplayer.GameHistoryEntity

/**
 * Every parameter has a default, so a no-argument constructor exists. The two IsActive flags are
 * nullable Booleans that default to false, unlike the other flags.
 */
data class RoomEntity(
        var isFull: Boolean = false,
        var levelId: Int = 0,
        var secondsToPlay: Int = 0,
        var gamesGetailsList: List<GameHistoryEntity>? = null,
        var multiplayerVersion: Int = 0,
        var player1Uid: String? = null,
        var player1Username: String? = null,
        var player1CompletedTime: Long = 0,
        var player1CompletedAccuracy: Double = 0.toDouble(),
        var player1Status: Int = 0,
        var player1Wins: Int = 0,
        var player1PhotoUrl: String? = null,
        var player1IsActive: Boolean? = false,
        var player2Uid: String? = null,
        var player2Username: String? = null,
        var player2CompletedTime: Long = 0,
        var player2CompletedAccuracy: Double = 0.toDouble(),
        var player2Status: Int = 0,
        var player2Wins: Int = 0,
        var player2PhotoUrl: String? = null,
        var player2IsActive: Boolean? = false,
        var nrOfGames: Int = 0,
        var player1RequestRematch: Boolean = false,
        var player2RequestRematch: Boolean = false,
        var isPlaying: Boolean = false,
        var roomNumber: Int = 0
)
