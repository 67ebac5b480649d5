/*
 * Mutable leaderboard row of green, orange and red bulb counts per user; defaults permit
 * no-argument construction.
 */
package net.selvovex.entities.levels.leaderboard

import java.util.Date

data class LeaderboardBulbs(
    var userId: String = "",
    var userName: String = "",
    var photoUrl: String = "",
    var greenBulbs: Int = 0,
    var orangeBulbs: Int = 0,
    var redBulbs: Int = 0,
    var timestamp: Date? = null): BaseLeaderboard() {

}
