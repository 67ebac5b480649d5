/*
 * Declares what the leaderboard presenter drives: loading, dialogs, the paged list with the user's
 * UID and a has-more flag, sharing, closing, and the user's own score, count or empty state.
 */
package net.selvovex.presenters.leaderboard.base

import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
import net.selvovex.presenters.View

interface BaseLeaderboardView : View {

    fun shareView()
    fun showLoading()
    fun hideLoading()
    fun showGDPRDialog()
    fun showNoInternetDialog()
    fun loadLeaderboard(leaderboard: List<BaseLeaderboard>, uID: String, hasMore: Boolean)
    fun close()
    /**
     * The presenter passes bestTime or bestAccuracy here; withPosition is true for all-time
     * boards.
     */
    fun setScore(score: Long, withPosition: Boolean)
    fun setScore(score: Double, withPosition: Boolean)
    fun setNoScore(withPosition: Boolean)
    fun setUserVictoriesCount(count: Long, withPosition: Boolean)
    fun setUserPerfectCount(count: Int)
    fun setUserNoVictories(withPosition: Boolean)

}
