package app.game.level

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.game.level.SnakeView as SnakeLevelView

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

    fun getRows(): Int {
        return 2
    }

    fun getColumns(): Int {
        return 6
    }

    override fun maxSkips(): Int {
        return 10
    }

    override fun onLevelPrepared() {
        (view() as SnakeLevelView).onLevelStart()
    }

    /**
     * The repeat count is read from the view, so calling this before a SnakeLevelView is attached
     * fails the cast.
     */
    fun getRepeatCount(): Int {
        return (view() as SnakeLevelView).getTargetLength()
    }

    override fun useHint() {
        super.useHint()

        // Advances once. A second advance happens only if round is still below the repeat count,
        // so a count of 1 starts after a single advance.
        advanceRepeat()
        if (level < getRepeatCount())
            advanceRepeat()
    }

    fun advanceRepeat() {

        // round changes at once, but the view update is posted. It reads round when it runs, so a
        // later advance may already have moved it.
        level++
        executionContext.getPostExecutionScheduler().scheduleDirect {
            checkApplesEaten()
        }
    }

    /**
     * Posted like advanceRepeat's check; a crash after the level has ended does nothing.
     */
    override fun onSnakeCrashed() {
        executionContext.getPostExecutionScheduler().scheduleDirect {
            if (!isFinished) onRoundEndInternal()
        }
    }

    override fun onSwipe() {
        observeCoins()
        observeProfile()
    }


    fun hasTimer(): Boolean {
        return true
    }

    // The apples to eat are the level's rounds (net totalRounds).
    override fun roundsCount(): Int = getRepeatCount()

    override fun onFoodEaten() = advanceRepeat()

    // The panel's game over is the snake's crash.
    override fun onGameOver() = onSnakeCrashed()

    /**
     * Posted after an apple (net onNewAppleAte): the level is won once the apples reach the target;
     * the round text never shows more than the target.
     */
    private fun checkApplesEaten() {
        if (level >= getRepeatCount()) {
            level = getRepeatCount()
            (view() as SnakeLevelView).requestRestart()
            onCorrectAnswer()
        }
        updateRoundText()
    }
}
