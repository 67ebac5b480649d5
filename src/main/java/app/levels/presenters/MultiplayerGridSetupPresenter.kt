package app.levels.presenters

import app.game.config.SchedulerProvider
import app.game.input.LeaderboardFactory
import app.game.levels.LevelDataSource
import app.game.log.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import app.levels6.IntTriple
import media.MediaRepository
import services.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import profile.CloudUserProfileFactory
import ads.InterstitialAdRepository
import analytics.AnalyticsRepository
import java.util.Collections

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

    override fun initLevel() {
        super.initLevel()
        // A new IntTriple copies the first entry's fields, so later edits to that entry do not
        // reach the queued step.
        val level = IntTriple()
        level.first = levelSequence!![0].first
        level.second = levelSequence!![0].second
        level.third = 0
        pendingSteps.add(level)
        // Entry 0 is read before shuffling. After the shuffle, index 0 holds a random entry.
        Collections.shuffle(levelSequence)
    }

    override fun getStepLimit(): Int {
        return 10
    }

    override fun getPlayerCount(): Int {
        return 2
    }
}
