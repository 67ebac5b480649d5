/*
 * Row callbacks: a click on a LeaderboardScore, and binding one score into a
 * LeaderboardLevelsViewModel at a position.
 */
package net.selvovex.presenters.leaderboard.levels

import net.selvovex.entities.levels.leaderboard.LeaderboardScore

interface LeaderboardLevelsAdapterPresenter {

    fun onLevelClicked(leaderboardScore: LeaderboardScore)
    fun onBind(leaderViewH: LeaderboardLevelsViewModel, position: Int, leaderboardScore: LeaderboardScore)
}
