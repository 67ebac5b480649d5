/*
 * Runs a level with four stops, each holding its own shuffled list of candidate values, where the
 * player must press every stop with a value equal to the shown target. prepareInBackground picks
 * the target and the level's delay and fills the four option lists. onLevelPrepared then shows the
 * target and starts one RxJava timer per stop, and each timer delivers a TickerRunnable with that
 * stop's zero-based index on the post-execution scheduler. A matching press locks that stop and
 * restarts the timers; four locks complete the level, while one wrong press ends the round. Pause,
 * every press and every reschedule clear all timers through disposables2.
 */
package app.game.levels3

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.accuracy.ErrorHandler
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.level.ForwardingConsumer
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel7Fragment

/**
 * Passes every dependency unchanged to AbstractLevelPresenter and adds only this level's state and
 * timers.
 */
class MultitaskingLevel7Presenter(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
) {

    var step = 0
    /**
     * All four flags are set in prepareInBackground; a stop's flag drops when it is answered
     * correctly, and all of them drop once the level is won.
     */
    var stop1Active = false
    var stop2Active = false
    var stop3Active = false
    var stop4Active = false
    /**
     * Counts stops answered correctly. The win check and onResume compare it with stopCount, and
     * useHint reads its change to learn whether a press was accepted.
     */
    var correctCount = 0
    /**
     * Base timer delay in milliseconds, set per level to 1100, 900 or 800.
     */
    var timeoutMillis = 0L

    /**
     * Holds the pending stop timers, so a single clear cancels all of them.
     */
    val disposables2 = CompositeDisposable()
    /**
     * The target value: it is shown to the player and is the only value a press may match.
     */
    var answer = ""
    /**
     * Every stop gets its own shuffled copy of the same values, so the target usually sits at a
     * different position for each stop.
     */
    val stop1Options = arrayListOf<String>()
    val stop2Options = arrayListOf<String>()
    val stop3Options = arrayListOf<String>()
    val stop4Options = arrayListOf<String>()
    /**
     * A round is won after this many correct presses, one per stop.
     */
    val stopCount = 4

    final override fun prepareInBackground() {
        correctCount = 0
        val values = arrayListOf<String>()
        // Higher levels use larger numbers and a shorter delay.
        if (levelNumber == 1) {
            values.add("1")
            values.add("2")
            values.add("3")
            values.add("4")
            values.add("5")
            values.add("6")
            values.add("7")
            values.add("8")
            values.add("9")
            timeoutMillis = 1100L
        } else if (levelNumber == 2) {
            values.add("10")
            values.add("11")
            values.add("12")
            values.add("13")
            values.add("14")
            values.add("15")
            values.add("16")
            values.add("17")
            values.add("18")
            values.add("19")
            timeoutMillis = 900L
        } else {
            values.add("10")
            values.add("15")
            values.add("20")
            values.add("25")
            values.add("30")
            values.add("35")
            values.add("40")
            values.add("45")
            values.add("50")
            values.add("55")
            timeoutMillis = 800L
        }
        // The target is drawn from the list by a random index. For example, on level 2 the list
        // holds the ten values 10 to 19.
        answer = values[randomInt(0, values.size - 1)]
        // The target is added a second time, so it appears twice. On level 2 that gives 11
        // entries, two of them the target.
        values.add(answer)
        values.shuffle()
        stop1Options.clear()
        stop1Options.addAll(app.kotlin.collections.CollectionUtils2.shuffledCopy(values))
        stop2Options.clear()
        stop2Options.addAll(app.kotlin.collections.CollectionUtils2.shuffledCopy(values))
        stop3Options.clear()
        stop3Options.addAll(app.kotlin.collections.CollectionUtils2.shuffledCopy(values))
        stop4Options.clear()
        stop4Options.addAll(app.kotlin.collections.CollectionUtils2.shuffledCopy(values))
        // Everything is reset here so that a replayed round starts with all stops open and no
        // correct presses counted.
        step = 0
        stop1Active = true
        stop2Active = true
        stop3Active = true
        stop4Active = true
    }

    override fun roundsCount(): Int {
        // Two rounds once the level state is set; otherwise three.
        return if ((view as BaseLevelFragment<*>).isInSavedState()) 2 else 3
    }

    final override fun onResume() {
        super.onResume()
        // Once all four stops are answered, the level is complete and no timers are restarted.
        if (isActive() && !(view as BaseLevelFragment<*>).isBusy && correctCount != stopCount) {
            scheduleStopTimers()
        }
    }

    final override fun onLevelPrepared() {
        (view as MultitaskingLevel7Fragment).resetStopColors()
        // The target is shown before the timers start.
        val answerValue = answer
        (view as MultitaskingLevel7Fragment).setFormattedValue(answerValue)
        scheduleStopTimers()
    }

    override fun onPause() {
        super.onPause()
        // Pending timers are dropped on pause, and onResume reschedules them.
        disposables2.clear()
    }

    final override fun useHint() {

        // Answers on the first stop that is still enabled.
        val stopPressed = if ((view as MultitaskingLevel7Fragment).stop1_cardView.isEnabled) 1
        else if ((view as MultitaskingLevel7Fragment).stop2_cardView.isEnabled) 2
        else if ((view as MultitaskingLevel7Fragment).stop3_cardView.isEnabled) 3
        else 4

        // The hint always submits the target value, so the press can fail only through the
        // isActive or ClickThrottle checks.
        val selectedValue = answer
        // Taken before the press so the change in correctCount shows whether the press counted.
        val countBefore = correctCount
        // The hint's press is not held back by the tap that asked for the hint.
        ClickThrottle.lastClickTime = 0L
        onStopPressed(stopPressed, selectedValue)
        // The hint is spent only when the press was accepted.
        if (correctCount == countBefore) return
        // Runs only after a counted press, so a rejected press spends no hint.
        super.useHint()

        // Writes the target onto the stop that the hint answered.
        when (stopPressed) {
            1 -> (view as MultitaskingLevel7Fragment).textview1.text = answer
            2 -> (view as MultitaskingLevel7Fragment).textview2.text = answer
            3 -> (view as MultitaskingLevel7Fragment).textview3.text = answer
            else -> (view as MultitaskingLevel7Fragment).textview4.text = answer
        }
    }

    fun onStopPressed(position: Int, value: String) {
        // Presses are ignored while the level is not active.
        if (!isActive()) return
        // A press that ClickThrottle.allow(50) rejects changes nothing, not even the timers.
        if (!ClickThrottle.allow(50)) return

        observeCoins()
        observeProfile()
        // All timers are cancelled before the press is judged, so none can fire while the stops
        // change.
        disposables2.clear()

        if (value == answer) {
            val fragment = view as MultitaskingLevel7Fragment
            // Any position other than 1, 2 or 3 is treated as stop 4.
            if (1 == position) {
                fragment.stop1_cardView.setCardBackgroundColor(fragment.highlightColor)
                fragment.stop1_textView.setTextColor(fragment.accentColor)
                fragment.textview1.setTextColor(fragment.highlightColor)
                // Disabling the card also makes useHint pass over this stop.
                fragment.stop1_cardView.isEnabled = false
            } else if (2 == position) {
                fragment.stop2_cardView.setCardBackgroundColor(fragment.highlightColor)
                fragment.stop2_textView.setTextColor(fragment.accentColor)
                fragment.textview2.setTextColor(fragment.highlightColor)
                fragment.stop2_cardView.isEnabled = false
            } else if (3 == position) {
                fragment.stop3_cardView.setCardBackgroundColor(fragment.highlightColor)
                fragment.stop3_textView.setTextColor(fragment.accentColor)
                fragment.textview3.setTextColor(fragment.highlightColor)
                fragment.stop3_cardView.isEnabled = false
            } else {
                fragment.stop4_cardView.setCardBackgroundColor(fragment.highlightColor)
                fragment.stop4_textView.setTextColor(fragment.accentColor)
                fragment.textview4.setTextColor(fragment.highlightColor)
                fragment.stop4_cardView.isEnabled = false
            }
            // For example, the fourth correct press raises the count to 4, which equals stopCount,
            // so the level completes and the timers stay cleared.
            correctCount++
            if (correctCount >= stopCount) {
                onCorrectAnswer()
                stop1Active = false
                stop2Active = false
                stop3Active = false
                stop4Active = false
            } else {
                // Only the answered stop is marked inactive, and the rest keep their flags.
                when (position) {
                    1 -> stop1Active = false
                    2 -> stop2Active = false
                    3 -> stop3Active = false
                    else -> stop4Active = false
                }
                // Restarts a fresh timer, with a newly drawn delay, for all four stops.
                scheduleStopTimers()
            }
        } else {
            // A wrong value ends the round at once, and the timers stay cancelled.
            onRoundEndInternal()
            val fragment = view as MultitaskingLevel7Fragment
            if (1 == position) {
                fragment.textview1.setTextColor(ThemeResources.colorTextSecondary)
                // The shake on the wrong stop starts with no delay.
                fragment.animateInfiniteShake(fragment.linearlayout1, 0L)
            } else if (2 == position) {
                fragment.textview2.setTextColor(ThemeResources.colorTextSecondary)
                fragment.animateInfiniteShake(fragment.linearlayout2, 0L)
            } else if (3 == position) {
                fragment.textview3.setTextColor(ThemeResources.colorTextSecondary)
                fragment.animateInfiniteShake(fragment.linearlayout3, 0L)
            } else {
                fragment.textview4.setTextColor(ThemeResources.colorTextSecondary)
                fragment.animateInfiniteShake(fragment.linearlayout4, 0L)
            }
        }
    }

    // Cancels the running timers and restarts one for each stop.
    fun scheduleStopTimers() {
        // Clearing first keeps old timers from firing alongside the new ones.
        disposables2.clear()
        scheduleStop2()
        scheduleStop3()
        scheduleStop1()
        scheduleStop4()
    }

    fun scheduleStop2() {
        // The delay is the level's timeoutMillis plus this call's own randomInt(0, 100), e.g. 1100
        // ms plus up to 100 ms on level 1. Ticker indexes are zero-based, so stop 2 uses index 1.
        val disposable = Observable
            .timer(timeoutMillis + randomInt(0, 100), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(executionContext.executionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe(
                TickerRunnable(this, 1),
                ForwardingConsumer(25, ErrorHandler(10))
            )
        // Added so that pause, a press or a reschedule can cancel it.
        disposables2.add(disposable)
    }

    /**
     * Stop 3 is delivered with ticker index 2, and its delay is drawn separately.
     */
    fun scheduleStop3() {
        val disposable = Observable
            .timer(timeoutMillis + randomInt(0, 100), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(executionContext.executionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe(
                TickerRunnable(this, 2),
                ForwardingConsumer(26, ErrorHandler(11))
            )
        disposables2.add(disposable)
    }

    /**
     * Stop 1 is delivered with ticker index 0, and its delay is drawn separately.
     */
    fun scheduleStop1() {
        val disposable = Observable
            .timer(timeoutMillis + randomInt(0, 100), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(executionContext.executionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe(
                TickerRunnable(this, 0),
                ForwardingConsumer(24, ErrorHandler(9))
            )
        disposables2.add(disposable)
    }

    /**
     * Stop 4 is delivered with ticker index 3, and its delay is drawn separately.
     */
    fun scheduleStop4() {
        val disposable = Observable
            .timer(timeoutMillis + randomInt(0, 100), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(executionContext.executionScheduler)
            .observeOn(executionContext.postExecutionScheduler)
            .subscribe(
                TickerRunnable(this, 3),
                ForwardingConsumer(23, ErrorHandler(8))
            )
        disposables2.add(disposable)
    }
}
