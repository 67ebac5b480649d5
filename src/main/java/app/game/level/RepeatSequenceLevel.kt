/*
 * Drives a timed repeat level on a 2-by-6 grid and reads the current repeat target from
 * SnakeLevelView instead of storing it. round is advanced on the calling thread, while the
 * matching view update is posted to the post-execution scheduler. scheduleNext posts the same
 * update without advancing. Starting the level advances once, and a second time if round is still
 * below the target.
 */
package app.game.level

import ads.InterstitialAdRepository
import analytics.AnalyticsRepository
import cloudprofile.CloudUserProfileFactory
import app.game.config.SchedulerProvider
import app.game.input.LeaderboardFactory
import app.game.base2.AbstractLevelPresenter
import app.game.log.LocalUserProfileFactory
import media.MediaRepository
import app.game.ui3.LevelsUseCaseFactory

class RepeatSequenceLevel(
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
),
    SnakeLevelPresenter {

    override fun getRows(): Int {
        return 2
    }

    override fun getColumns(): Int {
        return 6
    }

    override fun getMaxRepeats(): Int {
        return 10
    }

    override fun onRoundStarted() {
        (view() as SnakeLevelView).updateCountMessage(getRepeatCount())
    }

    /**
     * The view must be a SnakeLevelView, or the cast throws.
     */
    override fun getRepeatCount(): Int {
        return (view() as SnakeLevelView).getRepeatCount()
    }

    /**
     * Example: with round at 0 and a view target of 3, round becomes 1, then 2. With a target of
     * 1, it stops at 1.
     */
    override fun onLevelStarted() {
        super.onLevelStarted()

        advanceRepeat()
        if (round < getRepeatCount())
            advanceRepeat()
    }

    override fun advanceRepeat() {

        // The posted block reads round when it runs, so two quick advances can both display the
        // later value.
        round++
        executionContext.getPostExecutionScheduler().schedule {
            (view() as SnakeLevelView).updateAfterAddingRepeat(round, getRepeatCount())
        }
    }

    override fun scheduleNext() {
        executionContext.getPostExecutionScheduler().schedule {
            (view() as SnakeLevelView).updateAfterAddingRepeat(round, getRepeatCount())
        }
    }

    override fun startRound() {
        currentTry()
        playTapSound()
    }


    override fun hasTimer(): Boolean {
        return true
    }
}
