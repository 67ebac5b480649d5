/*
 * Contract for binding one BaseLeaderboard entry into a row, given its list position and a uid.
 */
package net.selvovex.presenters.leaderboard.base

import net.selvovex.entities.levels.leaderboard.BaseLeaderboard

interface BaseLeaderboardViewModel {

    fun bindLeaderboardScore(leaderboardScore: BaseLeaderboard, position: Int, uid: String)
}
