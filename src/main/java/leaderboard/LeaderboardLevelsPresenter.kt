/*
 * Loads a paged list of leaderboard scores for one level and stage and shows them in
 * `LeaderboardLevelsFragment`. `refresh` reads the user id, sets the title, shows the progress
 * bar, hides the list and calls `loadScores`. `loadScores` subscribes to the repository on the
 * execution scheduler and delivers results on the post-execution scheduler. Results go to
 * `LeaderboardLevelsAction` 0 and errors go to action 3. That action class reads and writes
 * `allLoaded`, `pageSize` and `userProfile` here. `onDestroy` clears the subscriptions.
 */
package leaderboard

import actions.FragmentAction
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import app.auth.FirebaseUserProvider
import app.presenter.BasePresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import network.NetworkInfoProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl as LeaderboardUseCaseFactoryImpl
import user.UserProvider
import app.ui.util.StringResources

class LeaderboardLevelsPresenter(
        mediaRepository: MediaRepository,
        userProfile: FirebaseUserProvider?,
        val leaderboardFactory: LeaderboardFactory,
        val analyticsRepository: AnalyticsRepository,
        localUserProfileFactory: LocalUserProfileFactory)
    : BasePresenter<LeaderboardLevelsView>(mediaRepository, localUserProfileFactory) {

    /**
     * Only whether this is nonzero is passed to the repository, as its third argument.
     */
    var cursor = 0L
    var allLoaded = false
    var level = 0
    var stage = 0
    val userProfile: UserProvider? = userProfile
    /**
     * `LeaderboardLevelsAction` 0 sets `allLoaded` when it receives a page shorter than this.
     */
    val pageSize = 50L
    var currentUid: String = ""

    fun loadScores() {
        val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
        val executionContext = factory.executionContext
        // Added to `disposables` so that `onDestroy` can cancel a request that is still running.
        disposables.add(factory.leaderboardRepository.getLeaderboardScores(level, stage, cursor != 0L, pageSize)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe(
                        ActionConsumer(2, LeaderboardLevelsAction(this, 0)),
                        ActionConsumer(3, LeaderboardLevelsAction(this, 3))
                ))
    }

    fun refresh() {

        // Needs a non-null `FirebaseUserProvider`; any other value fails the cast.
        currentUid = (userProfile as FirebaseUserProvider).uidOrFallback
        (getView() as LeaderboardLevelsFragment).title_textView.text = StringResources.formatLevelTitle(level, stage)
        val fragment = getView() as LeaderboardLevelsFragment
        // These stay as set until `LeaderboardLevelsAction` 0 or 3 resets them.
        fragment.progressBar.visibility = View.VISIBLE
        fragment.getRecyclerView().visibility = View.INVISIBLE
        fragment.share_view.visibility = View.INVISIBLE
        loadScores()
    }

    override fun onPause() {
        paused = true
    }

    fun onDestroy() {
        disposables.clear()
    }

    fun refreshIfOnline() {
        // Any Throwable from the casts, the network check or `refresh` is caught and dropped,
        // which ends the call.
        try {
            if (((localUserProfileFactory as LocalUserProfileFactoryImpl).networkInfo as NetworkInfoProvider).isNetworkConnected()) {
                refresh()
            } else {
                (getView() as LeaderboardLevelsFragment).showInfoDialog()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Subscribes to the remove-ads toggle use case as a Completable. Completion runs
     * `FragmentAction(this, 3)`, and an error goes to `LeaderboardLevelsAction` 2, which closes
     * the screen.
     */
    fun loadRemoveAds() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createToggleUseCase(false)
                .asCompletable()
                .subscribe(
                        FragmentAction(this, 3),
                        ActionConsumer(0, LeaderboardLevelsAction(this, 2))
                )
    }
}
