package app.cardgame

import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.game.level.SnakeLevelPresenter
import app.game.level.SnakeView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

/**
 * Multiplayer level presenter whose round count comes from the view rather than a fixed number.
 */
class MultiplayerGameLogicLevel (
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
        multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), SnakeLevelPresenter {

    fun isMultiplayer(): Boolean {
        return true
    }

    fun getExtraTime(): Int {
        return 6
    }

    fun getPenalty(): Int {
        return 2
    }

    override fun maxSkips(): Int {
        return 10
    }

    fun getRoundCount() = (view as SnakeView).getTargetLength()

    // The apples to eat are the level's rounds (net totalRounds).
    override fun roundsCount(): Int = getRoundCount()

    /**
     * A swipe only gives the click feedback (vibration and sound). Advancing happens in
     * onFoodEaten and useHint.
     */
    override fun onSwipe() {
        observeCoins()
        observeProfile()
    }

    override fun onLevelPrepared() {
        (view as BaseLevelFragment<*>).setAskTitle(getRoundCount())
    }

    override fun useHint() {
        super.useHint()
        // This can advance twice per finish. Example: with 5 rounds and currentLevel 3, the first
        // call gives 4, and since 4 < 5 the second call gives 5.
        advanceRound()
        if (level < getRoundCount())advanceRound()
    }

    fun advanceRound() {
        // level is incremented before the apple check is posted, so the check sees the
        // new round.
        level++
        executionContext.getPostExecutionScheduler().scheduleDirect {
            // The apple check: the level is won once the apples reach the target; the round
            // text never shows more than the target.
            if (isReady && level >= getRoundCount()) {
                level = getRoundCount()
                (view as SnakeView).requestRestart()
                onCorrectAnswer()
            }
            updateRoundText()
        }
    }

    override fun onSnakeCrashed() {
        // Posts the crash check without changing level.
        executionContext.getPostExecutionScheduler().scheduleDirect {
            // A crash after the game has ended does not fail it again.
            if (!isFinished) onWrongAnswer()
        }
    }

    override fun onFoodEaten() = advanceRound()

    // The panel's game over is the snake's crash.
    override fun onGameOver() = onSnakeCrashed()

}
