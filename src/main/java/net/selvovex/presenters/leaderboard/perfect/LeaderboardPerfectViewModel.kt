/*
 * Binds one LeaderboardBulbs entry at a position, given the uid read in onInit.
 */
package net.selvovex.presenters.leaderboard.perfect

import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs

interface LeaderboardPerfectViewModel {

    fun bindLeaderboardScore(leaderboardScore: LeaderboardBulbs, position: Int, uid: String)
}
