/*
 * Callbacks a list adapter forwards to the presenter: binding a row's view model and handling row
 * taps.
 */
package net.selvovex.presenters.leaderboard.victories

import net.selvovex.entities.levels.leaderboard.LeaderboardVictories

interface LeaderboardVictoriesAdapterPresenter {

    fun onBind(leaderViewH: LeaderboardVictoriesViewModel, position: Int, leaderboardScore: LeaderboardVictories)

    fun onLevelClicked(leaderboardScore: LeaderboardVictories)

}
