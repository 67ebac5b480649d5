/*
 * Screen operations the victories presenter calls: loading indicator, leaderboard pages, consent
 * and offline dialogs, sharing, closing and banner visibility.
 */
package net.selvovex.presenters.leaderboard.victories

import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.View

interface LeaderboardVictoriesView : View {

    fun showLoading()

    fun hideLoading()

    /**
     * isMoreAvailable turns false once a page shorter than the page size arrives.
     */
    fun loadLeaderboard(scores: List<LeaderboardVictories>, uid: String, isMoreAvailable: Boolean)

    fun showGDPRDialog()

    fun showNoInternetDialog()

    fun shareView()

    fun close()

    fun showBanner()

    fun hideBanner()

}
