/*
 * Runs a three-round timing level on a MultiTaskingLevelFragment. Each round gets a window from
 * durationProvider, shows it in the title and starts a countdown, and checkTime decides whether a
 * reported elapsed time landed inside that window. minTimeMs and maxTimeMs are the shared state,
 * so prepareInBackground must run before onLevelPrepared and checkTime for both to use the current
 * level's window. A hit disables and recolours the countdown and counts a correct answer. A miss
 * disables the countdown through a posted action and ends the round.
 */
package app.game.level

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.dexterity.MultiTaskingLevelFragment
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.Locale

class TimingLevelFragment(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val durationProvider: TimingProvider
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
    /**
     * These defaults hold only until prepareInBackground replaces them with durationProvider's timings for
     * the current level.
     */
    var minTimeMs = 7_000L
    var maxTimeMs = 8_000L

    override fun prepareInBackground() {
        // The pair's first value becomes the lower bound and the second the upper one. If first is
        // not below second, the window in checkTime is empty and every check fails.
        val timing = durationProvider.createTiming(level)
        minTimeMs = timing.first
        maxTimeMs = timing.second
    }

    val minLevel = 0
    val maxLevel = 0

    override fun roundsCount() = 3

    override fun onPauseLevel() {
        super.onPauseLevel()
        // The countdown is paused only when the level is paused while it runs.
        if (!isPaused && !isFinished) {
            (requireView() as MultiTaskingLevelFragment).countdownView?.pause()
        }
    }

    override fun onLevelPrepared() {
        (requireView() as MultiTaskingLevelFragment).onLevelReset()
        (requireView() as MultiTaskingLevelFragment).apply {
            // Each bound is shown in seconds with two decimals, padded to two digits, with the dot
            // turned into a colon. So 7000 becomes 7.00, then 07.00, then 07:00, while 12500 gives
            // 12.50, needs no padding, and becomes 12:50.
            animateAskTitle(
                StringResources.getString(
                    R.string.dex_timing_instruction,
                    String.format(Locale.ENGLISH, "%.2f", (minTimeMs / 1_000f).toDouble())
                        .let { if (minTimeMs < 10_000) "0$it" else it }
                        .replace(".", ":")
                        .replace(",", ":"),
                    String.format(Locale.ENGLISH, "%.2f", (maxTimeMs / 1_000f).toDouble())
                        .let { if (maxTimeMs < 10_000) "0$it" else it }
                        .replace(".", ":")
                        .replace(",", ":")
                )
            )
        }
        (requireView() as MultiTaskingLevelFragment).startCountdown()
        // The extra timer display is shown only on the first round.
        if (level == 1) {
            (requireView() as BaseLevelFragment<*>).showTimerSeconds(4)
        }
    }

    override fun onPause() {
        super.onPause()
        (requireView() as MultiTaskingLevelFragment).countdownView?.run {
            // Stores the wall-clock time of the pause on the countdown view, and is skipped if
            // there is no countdown view.
            resumeTime = System.currentTimeMillis()
        }
    }

    /**
     * A hint restarts the countdown after the base hint handling, and it does not touch the time
     * window.
     */
    override fun useHint() {
        super.useHint()
        (requireView() as MultiTaskingLevelFragment).startCountdown()
    }

    fun checkTime(elapsedTimeMs: Long) {
        // A report is ignored while the level is finished or paused, or when
        // ClickThrottle.isAllowed(100) returns false, and then nothing is recorded.
        if (isFinished || isPaused || !ClickThrottle.isAllowed(100)) {
            return
        }
        observeCoins()
        observeProfile()
        // The window includes minTimeMs and excludes maxTimeMs. With 7000 and 8000, readings of
        // 7000 and 7999 succeed, while 6999 and 8000 fail.
        if (elapsedTimeMs < maxTimeMs && minTimeMs <= elapsedTimeMs) {
            (requireView() as MultiTaskingLevelFragment).run {
                // The countdown is disabled and recoloured before onCorrectAnswer runs.
                countdownView?.updateEnabledState(false, false)
                countdownView?.setCardBackgroundColor(ThemeResources.colorGradeHigh)
                countdownView?.setTextColor(ThemeResources.colorHint)
            }
            onCorrectAnswer()
        } else {
            val fragment = requireView() as MultiTaskingLevelFragment
            fragment.countdownView?.run {
                // The countdown is switched off on its own queue, so this runs after the level
                // has ended.
                post { fragment.countdownView?.updateEnabledState(false, false) }
            }
            // On a miss the round ends at once, and disabling the countdown is left to the posted
            // action.
            onRoundEndInternal()
        }
    }
}
