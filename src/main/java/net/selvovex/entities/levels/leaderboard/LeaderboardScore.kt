/*
 * Mutable best time and accuracy per user, category and level; bestAccuracy defaults to -1.0,
 * timestamp to null.
 */
package net.selvovex.entities.levels.leaderboard

import java.util.Date

data class LeaderboardScore(
    var userId: String = "",
    var userName: String = "",
    var photoUrl: String = "",
    var categoryId: Int = 0,
    var levelId: Int = 0,
    var bestTime: Long = 0,
    var bestAccuracy: Double = -1.0,
    var timestamp: Date? = null): BaseLeaderboard() {

}
