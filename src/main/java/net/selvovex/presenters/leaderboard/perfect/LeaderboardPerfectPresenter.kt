/*
 * Screen contract that adds lifecycle, consent, paging, share and close events to the row
 * callbacks; onInit takes no ids.
 */
package net.selvovex.presenters.leaderboard.perfect

import net.selvovex.presenters.Presenter

interface LeaderboardPerfectPresenter : Presenter, LeaderboardPerfectAdapterPresenter {

    fun onInit()
    fun onGDPRAcceptClicked()
    fun onGDPRDenyClicked()
    fun onRecyclerViewScrollEnded()
    fun onShareClicked()
    fun onCloseClicked()
    fun onDestroy()
}
