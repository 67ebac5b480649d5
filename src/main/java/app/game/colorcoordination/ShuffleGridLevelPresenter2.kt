/*
 * Runs a grid level in which two cells are the targets. onLevelChanged records the second element
 * of the first two cells, then shuffles them in place. Taps on either target value count toward
 * targetCount from the data source and zoom the tapped view out. Any other tap shakes the tapped
 * card and both targets. The target values must be read before the shuffle, because afterwards
 * index 0 and 1 hold random cells.
 */
package app.game.colorcoordination

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.palette.ImageIdLevel
import app.palette.SquareGridLevelFragment
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import app.game.levels.GridLevelView as BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class ShuffleGridLevelPresenter2(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        sizeProvider: ImageIdLevel
) : GridLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, sizeProvider) {

    var tapCount = 0
    var firstIndex = 0
    var secondIndex = 0
    /**
     * The constructor argument is kept with the LevelDataSource type so that
     * getCorrectCountToWinRound can be called on it.
     */
    val sizeProvider: LevelDataSource = sizeProvider

    var targetCount = 0

    init { isInitialized = true }

    override fun getLevelType(): Int = 5

    override fun onLevelChanged() {
        super.onLevelChanged()
        // cells must hold at least two entries; the first two are taken as the round's targets.
        firstIndex = cells!![0].second
        secondIndex = cells!![1].second
        targetCount = sizeProvider.getCorrectCountToWinRound(levelNumber)
        cells!!.shuffle()
        // The counter is reset so that hits from the previous round do not count toward this one.
        tapCount = 0
    }

    val startRow: Int get() = 7
    val startColumn: Int get() = 2
    val gridSize: Int get() = 5

    override fun onTileTapped(row: Int, index: Int, id: Int) {
        if (!isActive()) return
        observeCoins()
        observeProfile()

        // Either target counts. For example, with targetCount 3, the third hit calls
        // onCorrectAnswer.
        if (index == firstIndex || index == secondIndex) {
            tapCount++
            if (tapCount >= targetCount) {
                onCorrectAnswer()
            }

            val gridv = (view as SquareGridLevelFragment)
            val clicked = gridv.lastClickedView
            if (clicked != null) {
                // Removing the click listener stops the same view from being clicked again.
                clicked.setOnClickListener(null)
                gridv.animateZoomOut(clicked, 230)
            } else {
                // Without a last clicked view, every child whose id equals the tapped id is
                // unhooked and animated out.
                for (i in 0 until gridv.gridLayout.childCount) {
                    if (gridv.gridLayout.getChildAt(i).id == id) {
                        gridv.gridLayout.getChildAt(i).setOnClickListener(null)
                        gridv.animateZoomOut(gridv.gridLayout.getChildAt(i), 230)
                    }
                }
            }

        } else {
            // On a miss, the tapped card and both target cards are shaken.
            onWrongAnswer()
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, id)
            (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, firstIndex, 0)
            (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, secondIndex, 0)
        }
    }

    override fun showGrid() {
        super.showGrid()
        when (levelNumber) {
            // Levels 1 to 5 get a prompt; the inner else covers 5. Higher levels show none.
            1,2,3,4,5 -> {
                (view as SquareGridLevelFragment).animateAskText(when(levelNumber) {
                    1 -> R.string.find_these_colors
                    2 -> R.string.memo
                    3 -> R.string.find_those_colors
                    4 -> R.string.last_reminder
                    else -> R.string.copy_my_memory
                })
            }
        }
    }

    override fun useHint() {
        // The hint shakes both targets and does not count as a tap.
        super.useHint()
        (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, firstIndex, 0)
        (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, secondIndex, 0)
    }
}

/** The round's cells are shuffled in place (the generators hand out ArrayLists). */
private fun <T> List<T>.shuffle() {
    // The receiver must support element replacement, such as an ArrayList. The cast itself always
    // succeeds at runtime, but a read-only list fails inside shuffle.
    java.util.Collections.shuffle(this as MutableList<T>)
}
