/*
 * Runs a grid level whose settings are chosen by variant. On every level change, after the base
 * class sets up cells, the first cell's two values are queued as a move with 0 as the third value,
 * and the cells are then shuffled. The variants differ only in how many items there are (10 or
 * 20), the type count (4 for variant 4, 3 for variant 6) and the ask title shown for variants 3
 * and 4. The secondary constructor builds variant 2 and then sets mode to 1.
 */
package app.game.colorcoordination
import net.selvovex.smarter.R

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import app.palette.LevelsFragment
import app.palette.StandardLevelsFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

class PairShuffleLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    layoutProvider: LevelDataSource,
    val variant: Int
) : GridLevelPresenter (levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, layoutProvider) {

    /**
     * Every branch runs the same three steps. super.onLevelChanged must run first to set up cells,
     * and cells[0] is read before the shuffle, so the queued move always uses the cell that was
     * first before shuffling. If cells is null here, the !! throws NullPointerException.
     */
    override fun onLevelChanged() {
        when (variant) {
            0 -> {
                super.onLevelChanged()
                // Queues the first cell's two values with 0 as the third element.
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            1 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            2 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            3 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            4 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            5 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            6 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            7 -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
            else -> {
                super.onLevelChanged()
                moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
                cells!!.shuffle()
            }
        }
    }

    /**
     * Variants 1, 3, 4, 5 and 6 use 10 items. Variants 0, 2, 7 and any other value use 20.
     */
    override fun getMaxItems(): Int =
        when (variant) {
            0 -> 20
            1 -> 10
            2 -> 20
            3 -> 10
            4 -> 10
            5 -> 10
            6 -> 10
            7 -> 20
            else -> 20
        }

    /**
     * Every variant returns 2.
     */
    fun getGridLevel(): Int =
        when (variant) {
            0 -> 2
            1 -> 2
            2 -> 2
            3 -> 2
            4 -> 2
            5 -> 2
            6 -> 2
            7 -> 2
            else -> 2
        }

    /**
     * Variant 4 overrides the type count to 4 and variant 6 to 3. All others keep the base class
     * value.
     */
    override val typeCount: Int get() =
        when (variant) {
            4 -> 4
            6 -> 3
            else -> super.typeCount
        }

    override fun showGrid() {
        // Variant 3 casts the view to LevelsFragment and variant 4 casts it to
        // StandardLevelsFragment before setting the title. If the view is a different type, the
        // cast throws ClassCastException.
        when (variant) {
            3 -> {
                super.showGrid()
                (view as LevelsFragment).setAskTitle(R.string.select_the_card_with_different_tiles)
            }
            4 -> {
                super.showGrid()
                (view as StandardLevelsFragment).setAskTitle(R.string.select_the_card_with_different_tiles)
            }
            else -> {
                super.showGrid()
            }
        }
    }

    /**
     * This constructor delegates with variant 2, which gives 20 items, the base type count and no
     * extra title, and then sets mode.
     */
    constructor(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        layoutProvider: LevelDataSource
    ) : this(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, layoutProvider, 2) {
        // This assignment runs after the primary constructor and all init blocks, so code that
        // runs during construction still sees the earlier mode.
        mode = 1
    }
}

/** The round's cells are shuffled in place (the generators hand out ArrayLists). */
private fun <T> List<T>.shuffle() {
    // The cast works only if the list is mutable at runtime. Collections.shuffle reorders it in
    // place, so every holder of the same list sees the new order.
    java.util.Collections.shuffle(this as MutableList<T>)
}
