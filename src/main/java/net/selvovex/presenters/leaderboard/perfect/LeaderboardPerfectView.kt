/*
 * Display calls the perfect presenter makes: dialogs, loading, banner visibility, sharing and
 * closing.
 */
package net.selvovex.presenters.leaderboard.perfect

import net.selvovex.presenters.View

interface LeaderboardPerfectView : View {

    fun showGDPRDialog()
    fun showLoading()

    fun showNoInternetDialog()

    fun shareView()

    fun showBanner()

    fun hideBanner()

    fun close()
}
