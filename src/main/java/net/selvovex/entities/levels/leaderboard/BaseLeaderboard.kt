/*
 * Empty open class that LeaderboardBulbs, LeaderboardScore and LeaderboardThisMonth extend.
 */
package net.selvovex.entities.levels.leaderboard

open class BaseLeaderboard {

}
