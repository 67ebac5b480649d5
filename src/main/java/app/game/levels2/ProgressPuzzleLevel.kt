/*
 * Adds view positioning and level-1 special cases to LogicLevelPresenter for a view cast to
 * MemoryLevel29View. At round end the view position is read from a ConnecterHeader entry in
 * levelList. Each prepared level starts at position 0 and shows either the first-level or the
 * next-level layout. A timeout on level 1 restarts the level instead of running the base timeout
 * handling.
 */
package app.game.levels2

import app.game.levels.AnswerChecker
import app.game.levels.LogicLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import connecter.ConnecterHeader
import throttle.ClickThrottle

class ProgressPuzzleLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    answerChecker: AnswerChecker
) : LogicLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    answerChecker
) {
    override fun onRoundEndInternal() {
        // The position is taken from the entry at levelNumber - 2, a ConnecterHeader; a round
        // ending on level 1 has no such entry and sets none.
        super.onRoundEndInternal()
        // Example: levelNumber 3 reads levelList[1].
        if (levelNumber >= 2)
            (view as MemoryLevel29View).setPosition((levelList[levelNumber - 2] as ConnecterHeader).position)
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (view as MemoryLevel29View).setPosition(0)
        if (view is MemoryLevel29View) {
            if (levelNumber == 1)
                ((view as MemoryLevel29View)).showFirstLevel()
            else
                ((view as MemoryLevel29View)).showNextLevel()
        }
    }

    override fun onTimeoutTick() {
        // Handled only while isActive() and when ClickThrottle.canClick(700) allows it. The
        // throttle's lastClickTime is cleared right after that check.
        if (isActive()) {
            if (ClickThrottle.canClick(700)) {
                ClickThrottle.lastClickTime = 0L
                // Level 1 restarts through onRestart rather than going through the base timeout
                // handling.
                if (levelNumber == 1) {
                    onRestart()
                } else {
                    super.onTimeoutTick()
                }
            }
        }
    }
}
