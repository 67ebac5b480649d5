/*
 * Screen contract that adds lifecycle, consent, paging, share and close events to the row
 * callbacks; onInit supplies the ids that later calls use.
 */
package net.selvovex.presenters.leaderboard.levels

import net.selvovex.presenters.Presenter

interface LeaderboardLevelsPresenter : Presenter, LeaderboardLevelsAdapterPresenter {

    fun onInit(categoryId: Int, levelId: Int)
    fun onGDPRAcceptClicked()
    fun onGDPRDenyClicked()
    fun onRecyclerViewScrollEnded()
    fun onShareClicked()
    fun onCloseClicked()
    fun onDestroy()
}
