package app.game.levels3
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import multitasking.MultitaskingCountdownLevelFragment
import java.util.Collections

/**
 * Multitasking level 3: countdown views run down from different start times, and the user
 * taps each of them when it reaches [startSeconds].
 *
 * A tap whose whole seconds equal [startSeconds] disables that view; when [targetCount]
 * views were hit the round is finished. Any other tap marks the view red and shakes it.
 */
class CountdownTimerLevel(executionContext: SchedulerProvider,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   mediaRepository: MediaRepository,
                                   userProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   levelsUsecaseFactory: LevelsUseCaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory) :
        AbstractLevelPresenter(executionContext,
                               interstitialAdRepository,
                               analyticsRepository,
                               mediaRepository,
                               userProfileFactory,
                               leaderboardFactory,
                               levelsUsecaseFactory,
                               localUserProfileFactory) {

    override fun roundsCount() = 3

    private var startSeconds = 0
    private var finishedCount = 0
    lateinit var millisecondsList: ArrayList<Long>
    var targetCount = 0

    // ── Round setup ───────────────────────────────────────────────────────────

    /**
     * Computes the shared [startSeconds] target and appends one starting value in
     * milliseconds per countdown view to [millisecondsList].
     */
    override fun prepareInBackground() {
        finishedCount = 0
        // startSeconds is the shared second at which every countdown view must be tapped.
        startSeconds = randomInt(1, 5)

        // The first start value is always at least 5 seconds above startSeconds. The range
        // tightens in later rounds. For example, with startSeconds 3, round 1 picks from 9 to 13.
        var previousSeconds = when (level) {
            1    -> randomInt(startSeconds + 6, startSeconds + 10)
            2    -> randomInt(startSeconds + 5, startSeconds + 8)
            else -> randomInt(startSeconds + 5, startSeconds + 7)
        }

        // The list is appended to, not cleared. It must be initialised and targetCount set before
        // this runs, or the lateinit access throws.
        for (i in 0 until targetCount) {
            millisecondsList.add((previousSeconds) * 1_000L)
            when (level) {
                // In round 1 each next view starts 2 to 4 seconds later. Round 2 alternates +2 and
                // +1, so 9 gives 9, 11, 12, 14. Later rounds add 1, or 2 on some even indexes.
                1    -> previousSeconds += 2 + (if (random.nextBoolean()) 1 else 0) + if (random.nextBoolean()) 1 else 0
                2    -> previousSeconds += if (i % 2 == 0) 2 else 1
                else -> previousSeconds += if (i % 2 == 0 && random.nextBoolean()) 2 else 1
            }
        }
    }

    // ── Countdown phase ───────────────────────────────────────────────────────

    override fun onLevelPrepared() {
        (view as MultitaskingCountdownLevelFragment).resetCountdowns()
        (view as MultitaskingCountdownLevelFragment).animateAskText(startSeconds)

        val milliseconds = millisecondsList
        // For startSeconds 3 this is 2000 ms.
        val startMillis = (startSeconds - 1) * 1_000L

        // The countdown views are shuffled, then each one gets the next starting value.
        val countDownViews = (view as MultitaskingCountdownLevelFragment).countDownViews
        // The fragment's own list is shuffled in place, so which view gets which start value
        // changes each round. The millisecondsList must hold at least one value per view.
        Collections.shuffle(countDownViews)
        countDownViews.forEachIndexed { i, countDownView ->
            val milli = milliseconds[i]
            countDownView.run {
                pausedMillis = startMillis
                isAscending = false
                elapsedMillis = milli
                reset()
                start()
            }
        }
    }

    /**
     * A hint: the next countdown view is checked against [startSeconds].
     *
     * If the round is not complete yet, the click throttle is cleared and the check runs once more.
     */
    override fun useHint() {
        super.useHint()
        // startSeconds * 1000 always passes the seconds check, so this tick counts as a hit unless
        // the throttle blocks it.
        onCountdownTick((view as MultitaskingCountdownLevelFragment).takeNextCountdownId(), startSeconds * 1_000L)
        if (finishedCount != targetCount) {
            // The throttle time is reset to 0, so the second call right after the first is not
            // rejected by the 100 ms throttle.
            ClickThrottle.lastClickTime = 0L
            onCountdownTick((view as MultitaskingCountdownLevelFragment).takeNextCountdownId(), startSeconds * 1_000L)
        }
    }

    /**
     * Handles a tap on the countdown view [widgetId] showing [reachedMillis].
     *
     * The tap is correct when the whole seconds equal [startSeconds].
     * When [finishedCount] == [targetCount] the round is complete.
     */
    fun onCountdownTick(widgetId: Int, reachedMillis: Long) {
        // Once the level is finished, a tap only stops all countdowns.
        if (isFinished) {
            (view as MultitaskingCountdownLevelFragment).stopAllCountdowns()
            return
        }
        if (!isActive()) return

        // The tap only acts when ClickThrottle.allow(100L) returns true.
        if (ClickThrottle.allow(100L)) {
            observeCoins()
            resetRound()
            // Integer division truncates. With startSeconds 3, 3999 ms counts as a hit and 4000 ms
            // does not.
            if (reachedMillis.toInt() / 1_000 == startSeconds) {
                finishedCount++
                if (finishedCount == targetCount) onCorrectAnswer()
                else {
                    val fragment = view as MultitaskingCountdownLevelFragment
                    fragment.countDownViews.forEach { widget ->
                        if (widget.id == widgetId) {
                            widget.setStopTextColor(fragment.secondaryColor)
                            widget.setTextColor(ThemeResources.colorCardFront)
                            widget.isEnabled = false
                        }
                    }
                }
            } else {
                onCountdownFailed(widgetId)
            }
        }
    }

    /**
     * Called when a widget fails a tap attempt (wrong second displayed).
     * Shakes the widget and highlights it as incorrect.
     */
    fun onCountdownFailed(widgetId: Int) {
        if (isFinished) {
            (view as MultitaskingCountdownLevelFragment).stopAllCountdowns()
            return
        }
        (view as MultitaskingCountdownLevelFragment).stopAllCountdowns()
        val fragment = view as MultitaskingCountdownLevelFragment
        fragment.countDownViews.forEach { widget ->
            if (widget.id == widgetId) {
                widget.setStopTextColor(ThemeResources.colorPrimary)
                widget.setTextColor(ThemeResources.colorTextSecondary)
                fragment.animateInfiniteShake(widget, 0L)
            }
        }
        onWrongAnswer()
    }

    /** Resumes the countdown views while the level is running. */
    override fun onResume() {
        super.onResume()
        // Countdowns only resume while the round is running and not finished, so a completed round
        // does not restart them.
        if (isActive() && !isFinished) {
            (view as MultitaskingCountdownLevelFragment).countDownViews.forEach { countDown ->
                countDown.resume()
            }
        }
    }

    /** Records the pause time on each countdown view when the screen is paused. */
    override fun onPause() {
        // Every view records the same wall-clock time for the pause.
        super.onPause()
        (view as MultitaskingCountdownLevelFragment).countDownViews.forEach { countDown ->
            countDown.resumeTime = System.currentTimeMillis()
        }
    }
}
