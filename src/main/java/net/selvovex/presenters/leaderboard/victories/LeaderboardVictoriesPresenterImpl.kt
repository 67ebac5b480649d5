/*
 * Drives the victories leaderboard screen. onInit stores the user's UID, shows or hides the banner
 * according to the remove-ads setting, checks consent and logs the launch. Once consent is given
 * and a network is available, pages of LeaderboardVictories are fetched and passed to the view,
 * together with a flag saying whether more may follow. Scroll-end events request further pages
 * until a short page ends the paging. Share, close and row taps add click feedback, and onDestroy
 * clears the tracked fetch subscriptions.
 */
package net.selvovex.presenters.leaderboard.victories

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.AbstractPresenter

class LeaderboardVictoriesPresenterImpl(mediaRepository: MediaRepository,
                             private val authRepository: AuthRepository,
                             private val leaderboardFactory: LeaderboardFactory,
                             private val analyticsRepository: AnalyticsRepository,
                             localUserProfileFactory: LocalUserProfileFactory) :
        AbstractPresenter<LeaderboardVictoriesView>(mediaRepository, localUserProfileFactory),
        LeaderboardVictoriesPresenter {

    /**
     * Set once a page returns fewer rows than limit. After that, scroll-end events fetch nothing
     * and the view is told no more rows are available.
     */
    private var isEnded = false
    /**
     * Grows by limit with each scroll-end request. Only whether it is non-zero reaches the use
     * case, so the first fetch passes false and every later fetch passes true.
     */
    private var startAt = 0L
    /**
     * Page size passed to the use case and compared with each result's size to detect the last
     * page.
     */
    private val limit = 50L
    /**
     * Captured in onInit and handed to every bound row, whereas fetchData reads the UID afresh for
     * loadLeaderboard.
     */
    private var currentUID = ""

    override fun onInit() {
        currentUID = authRepository.getUID()
        refreshBanner()
        checkGDPR()
        pushLeaderboardVictoriesAnalytics()
    }

    private fun checkGDPR() {
        // If consent is accepted, the network check and fetch follow. Otherwise the dialog's
        // buttons lead to onGDPRAcceptClicked or onGDPRDenyClicked.
        localUserProfileFactory.provideGetIsGDPRAcceptedUsecase()
                .execute()
                .subscribe({ isAccepted ->
                    if (isAccepted) onGDPRUserOk() else view.showGDPRDialog()
                }, { t: Throwable ->
                    view.handleError(t)
                })
    }

    private fun onGDPRUserOk() {
        if (!localUserProfileFactory.provideLocalUserProfileRepository().checkNetworkAvailability()) {
            view.showNoInternetDialog()
        } else {
            fetchLeaderboard()
        }
    }

    override fun onGDPRAcceptClicked() {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true)
                .execute()
                .subscribe({
                }, {
                })
        // Runs without waiting for the stored flag to update, and a failed update is ignored.
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false)
                .execute()
                .subscribe({
                    // The screen closes whether or not saving the refusal succeeded.
                    view.close()
                }, {
                    view.close()
                })
    }

    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
                .execute()
                .subscribe({ isRemoveAds ->
                if (isRemoveAds) view.hideBanner() else view.showBanner()
            }, { t: Throwable -> view.handleError(t) })
    }

    override fun onPause() {
        paused = true
    }

    private fun fetchLeaderboard() {
        view.showLoading()
        fetchData()
    }

    private fun fetchData() {
        // Example: the first call passes false and 50, and a 50-row page keeps isEnded false, so
        // the view gets isMoreAvailable true. The next scroll end sets startAt to 50 and passes
        // true; a 30-row reply then sets isEnded, the view gets false and later scroll ends do
        // nothing.
        disposables.add(leaderboardFactory
                .provideGetLeaderboardVictoriesUsecase(startAt != 0L, limit)
                .execute()
                .subscribe({ data ->
                    view.hideLoading()
                    // A null result leaves isEnded unchanged. A page of exactly limit rows keeps
                    // paging open even if nothing follows it.
                    if (data != null && data.size < limit) {
                        isEnded = true
                    }
                    view.loadLeaderboard(data, authRepository.getUID(), !isEnded)
                }, { t: Throwable ->
                    view.handleError(t)
                    view.hideLoading()
                }))
    }

    override fun onRecyclerViewScrollEnded() {
        if (!isEnded) {
            startAt += limit
            fetchData()
        }
    }

    override fun onLevelClicked(leaderboardScore: LeaderboardVictories) {
        // Row taps only give click feedback; nothing else happens for the tapped score.
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onBind(leaderViewH: LeaderboardVictoriesViewModel, position: Int, leaderboardScore: LeaderboardVictories) {
        leaderViewH.bindLeaderboardScore(leaderboardScore, position, currentUID)
    }

    private fun pushLeaderboardVictoriesAnalytics() {
        analyticsRepository.pushLaunchedLeaderboardVictories()
    }

    private fun pushShareClickedAnalytics() {
        analyticsRepository.pushShareLeaderboard()
    }

    override fun onBackPressed(): Boolean {
        // Back is always reported as handled, and RClickUtils.allowBack decides whether the screen
        // actually closes.
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }
        return true
    }

    override fun onDestroy() {
        // Only fetchData adds its subscriptions to disposables, so the consent, banner and setting
        // subscriptions are not cleared here.
        disposables.clear()
    }

    override fun onShareClicked() {
        // A tap rejected by RClickUtils.allowClick(150) skips feedback, sharing and analytics
        // entirely.
        if (!RClickUtils.allowClick(150)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.shareView()
        pushShareClickedAnalytics()
    }

    override fun onCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }
}
