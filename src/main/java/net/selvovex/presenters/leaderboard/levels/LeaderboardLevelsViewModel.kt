/*
 * Binds one LeaderboardScore at a list position, given the presenter's uid.
 */
package net.selvovex.presenters.leaderboard.levels

import net.selvovex.entities.levels.leaderboard.LeaderboardScore

interface LeaderboardLevelsViewModel {

    fun bindLeaderboardScore(leaderboardLevels: LeaderboardScore, position: Int, uid: String)
}
