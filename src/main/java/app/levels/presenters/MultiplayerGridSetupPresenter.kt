/*
 * Sets up a two-player grid round on BaseMemoryLevel. After the base preparation it copies the
 * first pending step's two values into a new triple with third set to 0, appends it to
 * levelSequenceQueue, and then shuffles the pending steps. The copy must happen before the
 * shuffle, because afterwards index 0 holds a random step. getStepLimit and getPlayerCount return
 * the fixed values 10 and 2.
 */
package app.levels.presenters

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.Collections

/**
 * All dependencies pass to BaseMemoryLevel unchanged and in the same order.
 */
class MultiplayerGridSetupPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
){

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Each prepare appends one more triple and nothing here clears the queue, so after three
        // prepares it holds three entries, one per round.
        val level = IntTriple<Int, Int, Int>()
        level.first = pendingSteps!![0].first
        level.second = pendingSteps!![0].second
        level.third = 0
        levelSequenceQueue.add(level)
        // Shuffling after the copy keeps the queued triple tied to the step that was first before
        // the shuffle.
        Collections.shuffle(pendingSteps)
    }

    /**
     * Fixed at a step limit of 10 for two players, independent of the level number.
     */
    fun getStepLimit(): Int {
        return 10
    }

    fun getPlayerCount(): Int {
        return 2
    }
}
