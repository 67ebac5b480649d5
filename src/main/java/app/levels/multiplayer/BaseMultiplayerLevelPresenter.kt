package app.levels.multiplayer

import android.os.Bundle
import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.game.ui3.LevelsUseCaseFactory
import app.levels6.LevelCatalog
import java.math.BigDecimal
import java.math.RoundingMode
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Shared presenter for multiplayer levels. Hints and the countdown are always off, and results go
 * out through gameLogicRepository and the MultiplayerLevelActivity behind apiObserver.
 */
abstract class BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val gameLogicRepository: AdManager,
    val apiObserver: MultiplayerApiObserver
) : AbstractLevelPresenter(executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory), AdShowCallback {

    val maxAttempts: Int
    var attempts: Int
    var subscription: Disposable? = null

    final override val isHintEnabled: Boolean
        get() = false

    final override val isCountdownEnabled: Boolean
        get() = false

    /**
     * Every level starts with 6 attempts and at round 0. startObserving refills attempts to
     * maxAttempts each time.
     */
    init {
        this.maxAttempts = 6
        this.attempts = maxAttempts
        this.currentRound = 0
    }

    final override fun onActivityDetached() {
        println("Android: onActivityDetached")
        (requireView() as BaseLevelFragment).rTimerView.stop()
        // Detaching disposes subscription but leaves the field set. onStop and onLevelFailed also
        // set it to null.
        subscription?.let { DisposableUtils.dispose(it) }
    }

    override fun startObserving() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createSyncUseCase().execute().subscribe { restoreGridZooming() }
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createMediaUseCase().execute().subscribe { restoreMusic() }
        ClickThrottle.updateLastClickTime()
        // Clearing first means calling startObserving again does not stack a second settings
        // subscription on the earlier one.
        disposables.clear()

        this.isLevelStarted = true
        this.attempts = maxAttempts
        disposables.add((localUserProfileFactory as LocalUserProfileFactoryImpl).createSettingsUseCase().execute().subscribe(
            { this.onSettingsLoaded() },
            { this.onDataLoadFailed() }
        ))

    }

    /**
     * Example for secondsLeft: totalSeconds 60 and 42,350 ms elapsed gives 42 s (integer
     * division), then 60 - 42 + 5 = 23.
     */
    final override fun submitResult() {
        // seconds left in the round, plus a small grace period
        val secondsLeft = (gameLogicRepository.totalSeconds - (requireView() as BaseLevelFragment).elapsedTimeMillis() / 1000).toInt() + 5
        (apiObserver as MultiplayerLevelActivity).onLevelSucceeded(secondsLeft)
        if (LevelCatalog.isTimeBasedLevel(requireView().levelId())) {
            val elapsedMillis = (requireView() as BaseLevelFragment).elapsedTimeMillis()
            // The elapsed time is cut down to whole 10 ms, so 42,357 becomes 42,350.
            gameLogicRepository.successTimestamp(secondsLeft, elapsedMillis / 10 * 10)
        } else {
            // Accuracy is rounded half up to two decimals, so 0.8372 becomes 0.84.
            gameLogicRepository.successAccuracy(secondsLeft, BigDecimal(calculateAccuracy()).setScale(2, RoundingMode.HALF_UP).toDouble())
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        subscription?.let { DisposableUtils.dispose(it) }
    }

    override fun onPause() {
        this.isPaused = true
        // Pausing drops any pending settings load.
        disposables.clear()
        if (this.isLevelStarted) {
            val snackbar = (requireView() as BaseLevelFragment).snackbar
            if (snackbar != null) {
                // The snackbar is dismissed only once the level has started, and only if one
                // exists.
                snackbar.dispatchDismiss(3)
            }
        }
    }

    override fun onResume() {
        ClickThrottle.updateLastClickTime()
        this.isPaused = false
    }

    fun onLevelFailed() {
        (requireView() as BaseLevelFragment).rTimerView.stop()
        val secondsLeft = (gameLogicRepository.totalSeconds - (requireView() as BaseLevelFragment).elapsedTimeMillis() / 1000).toInt() + 5
        val failedText = buildFailedText()
        val activity = apiObserver as MultiplayerLevelActivity
        // The waiting room is prepared before any arguments are handed to it.
        activity.prepareWaitingRoom()
        val bundle = Bundle()
        bundle.putString(WaitingRoomFragment.KEY_FAILED_TEXT, failedText)
        bundle.putInt(WaitingRoomFragment.KEY_SECONDS_LEFT, secondsLeft)
        // If the waiting room is already on screen, the new arguments go to it instead of showing
        // it a second time.
        if (activity.currentFragment is WaitingRoomFragment) {
            val fragment = activity.waitingRoomFragment
            if (fragment != null) {
                fragment.onNewArguments(bundle)
            }
        } else {
            activity.showFragment(activity.waitingRoomFragment, bundle, null)
            activity.currentFragment = activity.waitingRoomFragment
        }
        // Failure is reported only after the screen has switched. The subscription is then
        // disposed and cleared.
        gameLogicRepository.failed(secondsLeft, true)
        subscription?.let { DisposableUtils.dispose(it) }
        subscription = null
    }

    final override fun onStop() {
        super.onStop()
        subscription?.let { DisposableUtils.dispose(it) }
        subscription = null
    }
}
