/*
 * A leaderboard row the presenter fills with a score, its position and the current UID.
 */
package net.selvovex.presenters.leaderboard.victories

import net.selvovex.entities.levels.leaderboard.LeaderboardVictories

interface LeaderboardVictoriesViewModel {

    fun bindLeaderboardScore(leaderboardScore: LeaderboardVictories, position : Int, uid: String)

}
