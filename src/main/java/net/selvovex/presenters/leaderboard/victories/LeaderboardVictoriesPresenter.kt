/*
 * Joins the shared presenter contract and the row callbacks with this screen's events, from setup
 * through teardown.
 */
package net.selvovex.presenters.leaderboard.victories

import net.selvovex.presenters.Presenter

interface LeaderboardVictoriesPresenter : Presenter, LeaderboardVictoriesAdapterPresenter {

    fun onInit()

    fun onGDPRAcceptClicked()

    fun onGDPRDenyClicked()

    fun onRecyclerViewScrollEnded()

    fun onShareClicked()

    fun onCloseClicked()

    fun onDestroy()

}
