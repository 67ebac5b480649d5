/*
 * Sets up a grid level whose answer is the first level item as the base presenter leaves it. On
 * each level change, that item's two values go into answerQueue, and then the items are shuffled
 * for display. The other members fix the item limit and the level type, give a type count that
 * depends on daily mode, and expose the base's read pause and mode under other names.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class SingleTargetLevel(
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

    override fun onLevelChanged() {
        super.onLevelChanged()

        // The answer is read from index 0 before the shuffle below, so it is the item the base
        // placed first. Shuffling earlier would queue a random item instead. The third value is
        // always 0 here.
        val answer = IntTriple<Int, Int, Int>()
        answer.first = (levelItems!![0] as IntPair<Int, Int>).first
        answer.second = (levelItems!![0] as IntPair<Int, Int>).second
        answer.third = 0
        answerQueue.add(answer)

        Collections.shuffle(levelItems!!)
    }

    // GridImagesLevelFragment's names for the reading pause and the rounds read first (the base's
    // pauseReadMilliseconds and mode, as the built image quizzes set them).
    var intervalMillis: Long
        get() = pauseReadMilliseconds
        set(value) {
            pauseReadMilliseconds = value
        }

    var roundCount: Int
        get() = mode
        set(value) {
            mode = value
        }

    /**
     * A fixed cap of 10 items per level, reported to the base presenter.
     */
    override fun getMaxItems(): Int {
        return 10
    }

    override fun getLevelType(): Int {
        return 2
    }

    override val typeCount: Int get() {
        // The cast needs an attached view of type BaseLevelFragment. A daily level gives 4 and any
        // other level gives 5.
        return if ((view() as BaseLevelFragment<*>).isDaily) {
            4
        } else 5
    }
}
