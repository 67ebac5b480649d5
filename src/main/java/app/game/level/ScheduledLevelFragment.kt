/*
 * Runs a multi-round level on a DexterityView where input is opened only after a delay.
 * onLevelPrepared resets the board and schedules startTimer, which enables input once per start.
 * Three fields carry state between callbacks: inProgress marks that input has been enabled,
 * restarting tells the next preparation to keep the current level instead of going back to 1, and
 * delayDisposable holds the single pending delay. Pausing cancels that delay and resuming
 * schedules a shorter one. nextLevel advances the round and ends the level with a correct answer
 * once the view's levelCount is passed.
 */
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
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.game.level.DexterityView as ScheduledLevelView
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
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    val isTimed = false
    val hasCountdown = true
    var inProgress = false
    var restarting = false
    var delayDisposable: Disposable? = null

    override fun prepareInBackground() {
        super.prepareInBackground()
        (requireView() as ScheduledLevelView).apply {
            inProgress = false
        }
    }

    val minLevel = 0
    val maxLevel = 0

    /**
     * Read from the view on every call, so it needs an attached ScheduledLevelView and follows any
     * change to its levelCount.
     */
    override fun roundsCount(): Int
        = (requireView() as ScheduledLevelView).levelCount

    /**
     * isFinished goes up first, so a delayed startTimer that fires afterwards does nothing. If
     * super.onDestroy throws, resetBoard is skipped and the error is swallowed.
     */
    override fun onDestroy() {
        try {
            isFinished = true
            super.onDestroy()
            (requireView() as ScheduledLevelView).apply {
                resetBoard()
            }
        } catch (_: Throwable) {
        }
    }

    override fun onLevelPrepared() {
        (requireView() as ScheduledLevelView).prepareBoard()
        (requireView() as ScheduledLevelView).resetBoard()
        // The 3000 ms delay is started before the level number is settled, but startTimer runs
        // only when the delay fires, after this method has returned.
        scheduleStart(3000)
        // After onLevelFailed, restarting is true and the level is kept, so if onLevelPrepared
        // runs next after a failure on round 2, round 2 is replayed. The flag is then cleared, so
        // a later preparation without a failure starts again from 1.
        if (!restarting) {
            level = 1
        }
        restarting = false
        val view = requireView()
        (view as BaseLevelFragment<*>).setRoundText(level, roundsCount())
        isReady = true
        (requireView() as BaseLevelFragment<*>).showTimerSeconds(4)
    }

    fun onLevelFailed() {
        restarting = true
        onRoundEndInternal()
    }

    override fun onPause() {
        super.onPause()
        // Disposing the pending delay keeps startTimer from firing while paused. inProgress is
        // left as it is, which the check in onResume relies on.
        delayDisposable?.let { DisposableUtils.dispose(it) }
    }

    override fun onResume() {
        super.onResume()
        // If the pause came during the start delay, inProgress is still false and a 1000 ms delay
        // replaces the cancelled one. If input was already enabled, nothing is rescheduled.
        if (!isFinished && !inProgress) {
            scheduleStart(1000)
        }
    }

    fun nextLevel() {
        if (isFinished) {
            return
        }
        observeCoins()
        observeProfile()
        level++
        val view = requireView()
        (view as BaseLevelFragment<*>).setRoundText(level, roundsCount())
        // The round text is updated before this check, so on the last step it shows one past
        // roundsCount, for example 4 of 3, as the board is reset and the answer counted as
        // correct.
        if (level > roundsCount()) {
            (requireView() as ScheduledLevelView).apply {
                resetBoard()
            }
            onCorrectAnswer()
        }
    }

    fun scheduleStart(delayMillis: Long) {
        // Cleared before the timer is created so the guard in startTimer passes when it fires. The
        // handle below replaces any earlier one, so a pending timer is disposed first.
        inProgress = false
        delayDisposable?.let { DisposableUtils.dispose(it) }
        // The delay is timed on the computation scheduler and observeOn moves the completion to
        // postExecutionScheduler, so startTimer runs there. An error is only printed.
        val timer = Completable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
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
            // The guard turns repeated calls into no-ops: the first call after inProgress is
            // cleared enables input, and later ones do nothing until it is cleared again. Any
            // Throwable, such as a failed view cast, is swallowed.
            if (!isFinished && !inProgress) {
                inProgress = true
                (requireView() as ScheduledLevelView).enableInput()
            }
        } catch (_: Throwable) {
        }
    }

    override fun onSaveMeConsumed() {
        resetRound()
        (requireView() as ScheduledLevelView).resetBoard()
        // Clearing inProgress lets the direct startTimer call enable input at once, with no delay.
        // A delay still pending from earlier will then find inProgress set and do nothing.
        inProgress = false
        startTimer()
    }
}
