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
import app.game.levels.RoundController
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
        multiplayerApiObserver: MultiplayerApiObserver?
) : BaseMultiplayerLevelPresenter<PenaltyLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), RoundController {

    override fun isMultiplayer(): Boolean {
        return true
    }

    override fun getExtraTime(): Int {
        return 6
    }

    override fun getPenalty(): Int {
        return 2
    }

    override fun getMaxRounds(): Int {
        return 10
    }

    override fun getRoundCount() = view.getRoundCount()

    /**
     * Ending a round only applies the click throttle and takes a snapshot. Advancing happens in
     * onLevelFinished.
     */
    override fun finishRound() {
        clickThrottle()
        snapshot()
    }

    override fun onStart() {
        view.showMessage(getRoundCount())
    }

    override fun onLevelFinished() {
        super.onLevelFinished()
        // This can advance twice per finish. Example: with 5 rounds and currentLevel 3, the first
        // call gives 4, and since 4 < 5 the second call gives 5.
        advanceRound()
        if (currentLevel < getRoundCount())advanceRound()
    }

    override fun advanceRound() {
        // currentLevel is incremented before RoundTask variant 0 is posted, so the task sees the
        // new round.
        currentLevel++
        schedulerProvider.postExecutionScheduler.post(RoundTask(this, 0))
    }

    override fun scheduleNextRound() {
        // Posts RoundTask variant 1 without changing currentLevel.
        schedulerProvider.postExecutionScheduler.post(RoundTask(this, 1))
    }

}
