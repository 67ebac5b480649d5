package app.game.level

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.rx.disposables.DisposableUtils
import app.rx.Operation
import app.rx.OperationHandle
import app.rx.schedulers.DefaultSchedulers
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.concurrent.TimeUnit

class ScheduledLevelFragment(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter<ScheduledLevelView>(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    override val isTimed = false
    override val hasCountdown = true
    /**
     * True only after startTimer has enabled input and until scheduleStart, setupLevel or
     * restartLevel clears it. onResume checks it so a round already taking input is not
     * rescheduled.
     */
    var inProgress = false
    /**
     * Set by onLevelFailed so the next startLevel keeps the current level instead of resetting it
     * to 1. startLevel clears it again.
     */
    var restarting = false
    var delayDisposable: OperationHandle? = null

    override fun setupLevel() {
        super.setupLevel()
        requireView().apply {
            inProgress = false
        }
    }

    override val minLevel = 0
    override val maxLevel = 0

    override val levelCount
        get() = requireView().levelCount

    override fun onStopped() {
        try {
            isStopped = true
            super.onStopped()
            requireView().apply {
                requireView().resetBoard()
            }
        } catch (_: Throwable) {
        }
    }

    override fun startLevel() {
        requireView().prepareBoard()
        requireView().resetBoard()
        // startTimer fires 3000 ms later and enables input unless the level is stopped or already
        // in progress.
        scheduleStart(3000)
        if (!restarting) {
            level = 1
        }
        restarting = false
        val view = requireView()
        (view as BaseLevelFragment).setRoundText(level, levelCount)
        isStarted = true
        (requireView() as BaseLevelFragment).showTimerSeconds(4)
    }

    override fun onLevelFailed() {
        restarting = true
        super.onLevelFailed()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling the pending start on pause keeps input from being enabled in the background.
        // onResume schedules a fresh 1000 ms start instead.
        delayDisposable?.let { DisposableUtils.dispose(it) }
    }

    override fun onResume() {
        super.onResume()
        if (!isStopped && !inProgress) {
            scheduleStart(1000)
        }
    }

    fun nextLevel() {
        if (isStopped) {
            return
        }
        cancelPending()
        resetRound()
        level++
        val view = requireView()
        (view as BaseLevelFragment).setRoundText(level, levelCount)
        // The round text is updated before this check, so it already shows the incremented level
        // when completion is decided.
        if (isLevelDone()) {
            requireView().apply {
                requireView().resetBoard()
            }
            completeLevel()
        }
    }

    fun scheduleStart(delayMillis: Long) {
        // Cleared before the timer is created so the guard in startTimer passes when it fires. The
        // handle below replaces any earlier one, so callers must dispose a pending timer first, as
        // onPause does.
        inProgress = false
        val timer = Operation.timer(delayMillis, TimeUnit.MILLISECONDS, DefaultSchedulers.DEFAULT)
        val context = executionContext
        delayDisposable = timer.subscribeOn(context.postExecutionScheduler)
            .observeOn(context.postExecutionScheduler)
            .subscribe({
                startTimer()
            }, {
                it.printStackTrace()
            })
    }

    fun startTimer() {
        try {
            // Input is enabled at most once per scheduled start, and never after the level has
            // stopped.
            if (!isStopped && !inProgress) {
                inProgress = true
                requireView().enableInput()
            }
        } catch (_: Throwable) {
        }
    }

    override fun restartLevel() {
        clearState()
        requireView().resetBoard()
        // Clearing the flag lets startTimer enable input immediately, with no delay.
        inProgress = false
        startTimer()
    }
}
