/*
 * Lets leaderboard list rows be bound through the presenter and report row clicks back to it.
 */
package net.selvovex.presenters.leaderboard.base

import net.selvovex.entities.levels.leaderboard.BaseLeaderboard

interface BaseLeaderboardAdapterPresenter {

    fun onBind(viewHolder: BaseLeaderboardViewModel, position: Int, leader: BaseLeaderboard)
    fun onLevelClicked(leader: BaseLeaderboard)

}
