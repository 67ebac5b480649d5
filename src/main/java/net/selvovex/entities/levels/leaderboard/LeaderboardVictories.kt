/*
 * Holds one user's victory count and profile details for a leaderboard entry.
 */
package net.selvovex.entities.levels.leaderboard

import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class LeaderboardVictories(var userId: String = "",
                                var userName: String = "",
                                var photoUrl: String = "",
                                var victories: Int = 0,
                                var timestamp: Date? = null
) : BaseLeaderboard()
