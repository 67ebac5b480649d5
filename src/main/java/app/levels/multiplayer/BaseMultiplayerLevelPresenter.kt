/*
 * Serves as the shared presenter base for multiplayer levels, building on AbstractLevelPresenter
 * and reporting each outcome through gameLogicRepository and apiObserver. A miss goes through
 * startObserving. That method plays the failure feedback, resets attempts, marks the level
 * finished and subscribes to the settings use case, whose result calls onLevelFailed.
 * onLevelFailed pauses the fragment timer and reports the failure with the seconds left.
 * completeLevel instead reports success, as an elapsed time for timed levels and as a rounded
 * ratio otherwise. The disposables set is cleared on pause and at each startObserving, while
 * subscription is disposed on detach, stop, destroy and failure.
 */
package app.levels.multiplayer

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import io.reactivex.disposables.Disposable
import app.game.base2.AbstractLevelPresenter
import app.presenter.ScreenView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels6.LevelCatalog
import java.math.BigDecimal
import java.math.RoundingMode
import callbacks.TimerListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val gameLogicRepository: MultiplayerGameLogicApiRepository,
    val apiObserver: MultiplayerApiObserver
) : AbstractLevelPresenter(executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory), TimerListener {

    val maxAttempts: Int
    var attempts: Int
    /**
     * Nullable, so the ?.let calls below do nothing when it is unset; onLevelFailed and onStop
     * also reset it to null, while onActivityDetached and onDestroy only dispose it.
     */
    var subscription: Disposable? = null

    /**
     * Final, so no multiplayer subclass can turn hints on through this check.
     */
    final override fun canUseHint(): Boolean = false

    val isCountdownEnabled: Boolean
        get() = false

    /**
     * Every level starts with 6 attempts and at round 1. startObserving refills attempts to
     * maxAttempts each time.
     */
    init {
        this.maxAttempts = 6
        this.attempts = maxAttempts
        this.level = 1
    }

    fun onActivityDetached() {
        println("Android: onActivityDetached")
        (requireView() as BaseLevelFragment<*>).rTimer.pause()
        subscription?.let { it.dispose() }
    }

    /**
     * The sync and media subscriptions are not added to disposables, so the clear() here does not
     * reach them; both cast the factory to LocalUserProfileFactoryImpl and throw
     * ClassCastException for any other implementation.
     */
    open fun startObserving() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createSyncUseCase().execute().subscribe { if (it == true) mediaRepository.vibrateFailed() }
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createMediaUseCase().execute().subscribe { if (it == true) mediaRepository.playWrongMusic() }
        ClickThrottle.updateLastClickTime()
        disposables.clear()

        this.isFinished = true
        this.attempts = maxAttempts
        // The first callback ends the level through onLevelFailed; an error goes to the fragment's
        // handleError instead, and onLevelFailed is then not called.
        disposables.add((localUserProfileFactory as LocalUserProfileFactoryImpl).createSettingsUseCase().execute().subscribe(
            { this.onLevelFailed() },
            { (requireView() as BaseLevelFragment<*>).handleError(it) }
        ))

    }

    /**
     * A wrong answer ends the player's game, as startObserving does for the other multiplayer levels (the frame's
     * onWrongAnswer counts misses for single-player lives and reports nothing to the room).
     */
    override fun onWrongAnswer() = startObserving()

    /**
     * Both reports use the same seconds-left value: with getTotalSeconds() of 60 and an elapsed
     * time of 42,357 ms, whole seconds give 42 and secondsLeft is 60 - 42 + 5 = 23.
     */
    final override fun completeLevel() {
        // seconds left in the round, plus a small grace period
        val secondsLeft = (gameLogicRepository.getTotalSeconds() - (requireView() as BaseLevelFragment<*>).getElapsedTime() / 1000).toInt() + 5
        apiObserver.onWaitingOpponentToFinish(secondsLeft)
        // Timed levels send the elapsed milliseconds cut to a multiple of ten, so 42,357 becomes
        // 42,350; others send maxAttemptRatio() rounded half-up to two decimals, so 0.125 becomes
        // 0.13.
        if (LevelCatalog.isTimedLevel(getCurrentLevelId())) {
            val elapsedMillis = (requireView() as BaseLevelFragment<*>).getElapsedTime()
            gameLogicRepository.successTimestamp(secondsLeft, elapsedMillis / 10 * 10)
        } else {
            gameLogicRepository.successAccuracy(secondsLeft, BigDecimal(maxAttemptRatio()).setScale(2, RoundingMode.HALF_UP).toDouble())
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        subscription?.let { it.dispose() }
    }

    /**
     * Clearing disposables here also covers the settings subscription added in startObserving, and
     * onResume adds nothing back; the snackbar is dismissed only once the level is finished and
     * only if the fragment holds one.
     */
    override fun onPause() {
        this.isPaused = true
        disposables.clear()
        if (this.isFinished) {
            val snackbar = (requireView() as BaseLevelFragment<*>).snackbar
            if (snackbar != null) {
                snackbar.dismiss()
            }
        }
    }

    override fun onResume() {
        ClickThrottle.updateLastClickTime()
        this.isPaused = false
    }

    /**
     * Uses the same seconds-left formula as completeLevel, so 42,357 ms of a 60-second game also
     * gives 23; the observer gets it with buildFailedText() before gameLogicRepository records the
     * failure.
     */
    fun onLevelFailed() {
        (requireView() as BaseLevelFragment<*>).rTimer.pause()
        val secondsLeft = (gameLogicRepository.getTotalSeconds() - (requireView() as BaseLevelFragment<*>).getElapsedTime() / 1000).toInt() + 5
        val failedText = buildFailedText()
        apiObserver.onWaitingFailed(secondsLeft, failedText)
        gameLogicRepository.failed(secondsLeft, true)
        subscription?.let { it.dispose() }
        subscription = null
    }

    // The name the older multiplayer level screens and presenters read the screen under.
    @JvmName("screenView") // the base property's getter has the JVM name getView
    fun getView(): ScreenView = view

    /**
     * Repeated calls find subscription null and do nothing.
     */
    open fun onStop() {
        subscription?.let { it.dispose() }
        subscription = null
    }
}
