/*
 * Empty open class extended by LeaderboardLevelDetails and LeaderboardPerfectLevelsCountDetails.
 */
package net.selvovex.entities.levels.leaderboard

open class BaseLeaderboardDetails {

}
