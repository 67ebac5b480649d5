/*
 * Adds nothing to BaseLeaderboardDetails and only gives it a separate named type.
 */
package net.selvovex.entities.levels.leaderboard

class LeaderboardVictoriesCountDetails : BaseLeaderboardDetails()
