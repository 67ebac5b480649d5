package app.cardgame

import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.levels.LevelDataSource
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository as AdManager
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.multiplayer.grid.MultiplayerImageGridFragment

/**
 * Three-round memory grid level with 7 extra time and a penalty of 2. Any tap counts toward
 * completion.
 */
class GridShuffleGame(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        levelDataRepository: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudRepository: CloudUserProfileFactory,
        leaderboardRepository: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource,
        adManager: AdManager,
        multiplayerApiObserver: MultiplayerApiObserver
): BaseMemoryLevel(levelsUseCaseFactory, levelDataRepository, mediaRepository, cloudRepository, leaderboardRepository, schedulerProvider, interstitialAdRepository, analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

    private var tappedCount = 0

    override fun getRoundCount() = 3

    override fun getExtraTime() = 7

    override fun getPenalty() = 2

    override fun initLevel() {
        super.initLevel()
        // The base initLevel fills levelSequence first, and only then is it shuffled. tappedCount
        // restarts at zero each round.
        levelSequence!!.shuffle()
        tappedCount = 0
    }

    override fun checkStep(row: Int, col: Int, value: Int) {
        // Taps after the round has finished are ignored.
        if (finished) return
        registerTap()
        snapshot()
        // Taps are counted, not checked for correctness. Example: with 9 entries in levelSequence
        // the pre-increment reaches 9 on the ninth tap, which completes the round.
        if (++tappedCount >= levelSequence!!.size) {
            completeLevel()
        }
    }

    override fun onStart() {
        super.onStart()

        // All three rounds show the same message. A round outside 1 to 3 shows none.
        when(currentLevel){
            1 -> (view as MultiplayerImageGridFragment).showMessage(2131820849)
            2 -> (view as MultiplayerImageGridFragment).showMessage(2131820849)
            3 -> (view as MultiplayerImageGridFragment).showMessage(2131820849)
        }
    }

    override fun onLevelFinished() {
        super.onLevelFinished()
        (view as MultiplayerImageGridFragment).zoomOutSome(0, 0, 0, false)
    }


}
