/*
 * Details subtype with no fields; its type alone distinguishes it.
 */
package net.selvovex.entities.levels.leaderboard

class LeaderboardPerfectLevelsCountDetails: BaseLeaderboardDetails()
