package app.game.level

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import levelviews.GridLevelView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

/**
 * Grid level of 7 columns by 2 rows with a repeat count of 3. Taps are not checked against tiles;
 * only their number matters.
 */
class ShuffledGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource
) {

    override fun getColumns(): Int {
        return 7
    }

    override fun getRows(): Int {
        return 2
    }

    override fun getRepeatCount(): Int {
        return 3
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        // Shuffled after super.onLevelChanged(), which must leave tiles non-null or this throws.
        // The tap counter restarts at zero for each level.
        tiles!!.shuffle()
        thisPicks = 0
    }

     override fun onTileTapped(position: Int, value: Int, type: Int) {
        if (isPaused) {
            return
        }

        registerTap()
        playTapSound()
        // Any tap counts, right or wrong. The level is solved once taps reach tiles.size, so a
        // 14-tile grid needs 14 taps.
        thisPicks++
        if (thisPicks >= tiles!!.size)
            levelSolved()

    }

    var thisPicks = 0
    override fun onRoundStarted() {
        super.onRoundStarted()

        // All three rounds show the same status; any other round shows none.
        when (round) {
            1 -> {
                (view() as GridLevelView).showStatus(2131820849)
            }
            2 -> {
                (view() as GridLevelView).showStatus(2131820849)
            }
            3 -> {
                (view() as GridLevelView).showStatus(2131820849)
            }
        }
    }

    override fun onLevelStarted() {
        super.onLevelStarted()
        (view() as GridLevelView).updateTiles(0, 0, 0, false)
    }


}
