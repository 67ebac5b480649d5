/*
 * Combines the presenter lifecycle and row binding with leaderboard screen actions: share, close,
 * consent answers, initialization with details and position, destruction and scroll-end paging.
 */
package net.selvovex.presenters.leaderboard.base

import net.selvovex.entities.levels.leaderboard.BaseLeaderboardDetails
import net.selvovex.presenters.Presenter

interface BaseLeaderboardPresenter : Presenter, BaseLeaderboardAdapterPresenter {

    fun onShareClicked()
    fun onGDPRAcceptClicked()
    fun onGDPRDenyClicked()
    fun onCloseClicked()
    fun onInit(baseLeaderboardDetails: BaseLeaderboardDetails, position: Int)
    fun onDestroy()
    fun onRecyclerViewScrollEnded()

}
