/*
 * Display calls made by the levels presenter: dialogs, loading state, title, banner, sharing and
 * closing. loadLeaderboard's showLoader is false once the last page has arrived.
 */
package net.selvovex.presenters.leaderboard.levels

import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.presenters.View

interface LeaderboardLevelsView : View {

    fun showGDPRDialog()
    fun showLoading()
    fun hideLoading()
    fun setTitle(categoryId: Int, levelId: Int)

    fun loadLeaderboard(list: List<LeaderboardScore>, uid: String, showLoader : Boolean)

    fun showNoInternetDialog()

    fun shareView()

    fun showBanner()

    fun hideBanner()

    fun close()
}
