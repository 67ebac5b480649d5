/*
 * Same fields as LeaderboardScore plus a month String; defaults, including bestAccuracy -1.0 and
 * null timestamp, allow no-argument construction.
 */
package net.selvovex.entities.levels.leaderboard

import java.util.Date

data class LeaderboardThisMonth(
    var userId: String = "",
    var userName: String = "",
    var photoUrl: String = "",
    var categoryId: Int = 0,
    var levelId: Int = 0,
    var bestTime: Long = 0,
    var bestAccuracy: Double = -1.0,
    var month: String = "",
    var timestamp: Date? = null): BaseLeaderboard() {

}
