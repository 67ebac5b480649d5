/*
 * Records each player's completion time, accuracy and status for one level, plus the winner, as a
 * Serializable object.
 */
package net.selvovex.entities.levels.multiplayer

import java.io.Serializable

data class GameHistoryEntity(
        var player1CompletedTime: Long = -1,
        var player1CompletedAccuracy: Double = -1.0,
        var player1Status: Int = -1,
        var player2CompletedTime: Long = -1,
        var player2CompletedAccuracy: Double = -1.0,
        var player2Status: Int = -1,
        var winner: Int = 0,
        var levelId: Int = 0
): Serializable
