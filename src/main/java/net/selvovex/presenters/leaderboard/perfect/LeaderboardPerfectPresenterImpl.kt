/*
 * Runs the perfect leaderboard screen with the same consent, banner, share and close flow as the
 * levels presenter, but without category or level ids. onInit reads the uid first, then sets the
 * banner, checks consent and logs an analytics event. Once consent is given and the network is up,
 * the loading state is shown. Scroll-end events advance startAt by limit while isEnded is false.
 * onDestroy clears the inherited disposables.
 */
package net.selvovex.presenters.leaderboard.perfect

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.presenters.AbstractPresenter

class LeaderboardPerfectPresenterImpl(
        mediaRepository: MediaRepository,
        private val authRepository: AuthRepository,
        private val leaderboardFactory: LeaderboardFactory,
        private val analyticsRepository: AnalyticsRepository,
        localUserProfileFactory: LocalUserProfileFactory
) : AbstractPresenter<LeaderboardPerfectView>(mediaRepository, localUserProfileFactory), LeaderboardPerfectPresenter {

    /**
     * Page size added to startAt on each scroll-end event.
     */
    private val limit: Long = 50

    /**
     * Checked before paging; while it is false, every scroll-end advances startAt.
     */
    private var isEnded: Boolean = false

    /**
     * Offset grown by limit on each scroll-end: 0, 50, 100.
     */
    private var startAt : Long = 0

    private var currentUID: String = ""

    override fun onInit() {
        // Read before the banner and consent checks, so rows get the uid even before consent is
        // settled; the levels presenter reads it only when a fetch starts.
        currentUID = authRepository.getUID()

        refreshBanner()

        checkGDPR()

        pushLeaderboardPerfectAnalytics()
    }

    /**
     * Accepted consent goes to the network check. Otherwise the dialog's answer comes back through
     * onGDPRAcceptClicked or onGDPRDenyClicked.
     */
    private fun checkGDPR() {
        localUserProfileFactory.provideGetIsGDPRAcceptedUsecase().execute()
                .subscribe(
                        { isAccepted ->
                            if (isAccepted) {
                                onGDPRUserOk()
                            } else {
                                view.showGDPRDialog()
                            }
                        },
                        { error ->
                            view.handleError(error)
                        }
                )
    }

    /**
     * Unlike the levels version, nothing here catches an exception from the network check, so it
     * propagates to the caller.
     */
    private fun onGDPRUserOk() {
        val isNetworkAvailable = localUserProfileFactory.provideLocalUserProfileRepository().checkNetworkAvailability()
        if (!isNetworkAvailable) {
            view.showNoInternetDialog()
        } else {
            fetchLeaderboard()
        }
    }

    override fun onGDPRAcceptClicked() {
        // The save is not awaited and its errors are ignored; onGDPRUserOk runs immediately.
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true).execute()
                .subscribe(
                        { },
                        { }
                )
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        // The screen closes on either outcome of saving the refusal.
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false).execute()
                .subscribe(
                        { view.close() },
                        { view.close() }
                )
    }

    /**
     * A true remove-ads flag hides the banner and false shows it; a read error goes to
     * handleError.
     */
    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                .subscribe(
                        { isRemoveAds ->
                            if (isRemoveAds) {
                                view.hideBanner()
                            } else {
                                view.showBanner()
                            }
                        },
                        { error ->
                            view.handleError(error)
                        }
                )
    }

    override fun onPause() {
        paused = true
    }

    private fun fetchLeaderboard() {

        view.showLoading()
        fetchData()
    }

    private fun fetchData() {
    }


    override fun onRecyclerViewScrollEnded() {
        // Each scroll-end while isEnded is false moves startAt forward by limit before calling
        // fetchData.
        if (!isEnded) {
            startAt += limit
            fetchData()
        }
    }

    /**
     * Only click feedback; the entry is not used.
     */
    override fun onLevelClicked(leaderboardScore: LeaderboardBulbs) {

        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onBind(leaderViewH: LeaderboardPerfectViewModel, position: Int, leaderboardScore: LeaderboardBulbs) {
        // Passes the uid read in onInit.
        leaderViewH.bindLeaderboardScore(leaderboardScore, position, currentUID)
    }

    private fun pushLeaderboardPerfectAnalytics() {
        analyticsRepository.pushLaunchedLeaderboardPerfect()
    }

    private fun pushShareClickedAnalytics() {
        analyticsRepository.pushShareLeaderboard()
    }


    /**
     * Returns true in every case, so the back press counts as handled; it closes only when
     * RClickUtils.allowBack() allows.
     */
    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }
        return true
    }

    override fun onDestroy() {
        // The consent and banner subscriptions are not added to disposables, so this does not
        // dispose them.
        disposables.clear()
    }

    override fun onShareClicked() {
        // When allowClick(150) is false, the click is dropped before any feedback, sharing or
        // analytics.
        if (!RClickUtils.allowClick(150)) {
            return
        }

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
