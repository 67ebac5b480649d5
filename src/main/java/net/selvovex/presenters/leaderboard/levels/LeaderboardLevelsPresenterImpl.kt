/*
 * Drives a paged leaderboard screen for one category and level. onInit stores the ids, sets the ad
 * banner, checks stored GDPR consent and logs an analytics event. Once consent is known and the
 * network is up, fetchLeaderboard records the uid and requests the first page.
 * onRecyclerViewScrollEnded requests further pages until a page shorter than limit sets isEnded.
 * The use case receives only a flag saying whether startAt is past the first page, not the offset
 * itself. Subscriptions from fetchData go into the inherited disposables, which onDestroy clears.
 */
package net.selvovex.presenters.leaderboard.levels

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.presenters.AbstractPresenter

class LeaderboardLevelsPresenterImpl(
        mediaRepository: MediaRepository,
        private val authRepository: AuthRepository,
        private val leaderboardFactory: LeaderboardFactory,
        private val analyticsRepository: AnalyticsRepository,
        localUserProfileFactory: LocalUserProfileFactory
) : AbstractPresenter<LeaderboardLevelsView>(mediaRepository, localUserProfileFactory), LeaderboardLevelsPresenter {

    /**
     * Page size; fetchData treats a page shorter than this as the last one.
     */
    private val limit: Long = 50
    private var categoryId: Int = 0
    private var levelId: Int = 0

    /**
     * Set once a short page arrives. From then on, scroll-end events fetch nothing and
     * loadLeaderboard is told not to show the loader.
     */
    private var isEnded: Boolean = false

    /**
     * Offset grown by limit on each scroll-end: 0, 50, 100. Only whether it is non-zero reaches
     * the use case.
     */
    private var startAt : Long = 0

    /**
     * Passed to every bound row. It stays empty until the consent and network checks let
     * fetchLeaderboard run.
     */
    private var currentUID: String = ""

    override fun onInit(categoryId: Int, levelId: Int) {
        this.categoryId = categoryId
        this.levelId = levelId

        refreshBanner()

        checkGDPR()

        pushLeaderboardLevelsAnalytics()
    }

    /**
     * Accepted consent goes straight to the network check and fetch. Otherwise the view asks the
     * user, and the answer returns through onGDPRAcceptClicked or onGDPRDenyClicked.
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

    private fun onGDPRUserOk() {
        try {
            val isNetworkAvailable = localUserProfileFactory.provideLocalUserProfileRepository().checkNetworkAvailability()
            // Without network only the dialog is shown: no fetch starts, the title is not set and
            // currentUID stays empty.
            if (!isNetworkAvailable) {
                view.showNoInternetDialog()
            } else {
                fetchLeaderboard()
            }
        } catch (e: Throwable) {
        }
    }

    override fun onGDPRAcceptClicked() {
        // The save is not awaited and its errors are ignored, so onGDPRUserOk runs at once whether
        // or not the save succeeds.
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true).execute()
                .subscribe(
                        { },
                        { }
                )
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        // The screen closes whether saving the refusal succeeds or fails.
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
        // Stored here for onBind; fetchData reads the uid again for each loadLeaderboard call.
        currentUID = authRepository.getUID()
        view.setTitle(categoryId, levelId)

        view.showLoading()
        fetchData()
    }

    private fun fetchData() {
        // The flag argument is true for every page after the first. Adding the subscription to
        // disposables lets onDestroy drop a pending result.
        disposables.add(leaderboardFactory.provideGetLeaderboardScoreUsecase(categoryId, levelId, startAt != 0L, limit).execute()
                .subscribe(
                        { list ->

                            view.hideLoading()

                            // Example: a first page of 50 keeps isEnded false, so the loader
                            // stays; a later page of 12 sets isEnded, loadLeaderboard gets false
                            // and further scroll-ends do nothing. A null list leaves isEnded
                            // unchanged.
                            if (list != null && list.size < limit)
                                isEnded = true
                            view.loadLeaderboard(list, authRepository.getUID(), !isEnded)
                        },
                        { error ->
                            view.handleError(error)

                            view.hideLoading()
                        }
                ))
    }


    override fun onRecyclerViewScrollEnded() {
        // Each call made while not ended advances startAt by limit and starts a new request.
        if (!isEnded) {
            startAt += limit
            fetchData()
        }
    }

    /**
     * Only click feedback; the score itself is not used.
     */
    override fun onLevelClicked(leaderboardScore: LeaderboardScore) {

        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onBind(leaderViewH: LeaderboardLevelsViewModel, position: Int, leaderboardScore: LeaderboardScore) {
        // Rows receive the uid stored by fetchLeaderboard, which is empty before that runs.
        leaderViewH.bindLeaderboardScore(leaderboardScore, position, currentUID)
    }

    private fun pushLeaderboardLevelsAnalytics() {
        analyticsRepository.pushLaunchedLeaderboardLevels(categoryId, levelId)
    }

    private fun pushShareClickedAnalytics() {
        analyticsRepository.pushShareLeaderboard()
    }


    /**
     * Always reports the back press as handled; the screen closes only when
     * RClickUtils.allowBack() permits.
     */
    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }
        return true
    }

    override fun onDestroy() {
        // Disposes the fetch subscriptions; the consent and banner subscriptions are not in
        // disposables.
        disposables.clear()
    }

    override fun onShareClicked() {
        // When allowClick(150) returns false, the click is dropped with no feedback, share or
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
