/*
 * Row callbacks for LeaderboardBulbs entries: a click, and binding one entry into a
 * LeaderboardPerfectViewModel at a position.
 */
package net.selvovex.presenters.leaderboard.perfect

import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs

interface LeaderboardPerfectAdapterPresenter {

    fun onLevelClicked(leaderboardScore: LeaderboardBulbs)
    fun onBind(leaderViewH: LeaderboardPerfectViewModel, position: Int, leaderboardScore: LeaderboardBulbs)
}
