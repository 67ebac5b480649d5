/*
 * Details subtype carrying a category and level number, both immutable.
 */
package net.selvovex.entities.levels.leaderboard

class LeaderboardLevelDetails(val category: Int, val level: Int): BaseLeaderboardDetails()
