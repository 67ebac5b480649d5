/*
 * Runs a grid level where the player must tap every tile whose image is in a target list.
 * onLevelChanged has to run first: it reads the target count from cells[0].first and the target
 * image ids from the second values of the first that many cells, then zeroes the match count. A
 * correct tap disables and zooms out the tile, and the level finishes once every target is found.
 * A wrong tap shakes the targets and the tapped tile, then calls resetLevel. reshuffleRemaining
 * blanks found targets before laying the grid out again.
 */
package app.game.grid

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels3.SquareImageGridLevelFragment
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment

class ListedGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    dataSource: LevelDataSource,
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    dataSource,
) {

    /**
     * Image ids that count as a hit; a tapped id is checked with contains, so duplicate ids in the
     * list change nothing.
     */
    private var targetIds = arrayListOf<Int>()
    /**
     * How many hits end the level, taken from cells[0].first.
     */
    private var targetCount = 0
    /**
     * Hits so far in the current level; onLevelChanged sets it back to 0 and reshuffleRemaining
     * uses it as its blanking budget.
     */
    private var matchCount = 0

    // Set by SquareImageGridLevelFragment when it builds the presenter; nothing here reads them.
    var selectedItems: ArrayList<Any> = ArrayList()
    var gridOptionEnabled = false
    var levelOptionEnabled = false

    override fun isTimerEnabled(): Boolean = false

    override val gridColumns: Int get() = 0
    override val selectionMode: Int get() = 1

    override val typeCount: Int
        get() {
            // The cast throws if the view is not a BaseLevelFragment. Daily levels use 3 types and
            // all others use 5.
            val baseLevelFragment = view as BaseLevelFragment<*>
            return if (baseLevelFragment.isDaily) 3 else 5
        }

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Needs cells to be non-null with at least targetCount entries, or this throws. Example:
        // cells (2,7),(4,9),(1,3) give targetCount 2 and targetIds [7, 9].
        targetCount = cells!![0].first
        // Cleared first so ids from the previous level don't stay matchable.
        targetIds.clear()
        (0 until targetCount).forEach {
            targetIds.add(cells!![it].second)
        }
        matchCount = 0
        levelItems.shuffle()
    }

    override fun showGrid() {
        super.showGrid()
        (view as SquareImageGridLevelFragment).animateAskText(R.string.find_this_text)
    }

    override fun onTileTapped(
        tileIndex: Int,
        imageId: Int,
        viewId: Int,
    ) {
        if (!canInteract()) {
            return
        }
        // ClickThrottle is shared state; a tap it rejects under the 50 ms argument is dropped
        // before any selection or input state changes.
        if (!ClickThrottle.isAllowed(50L)) {
            return
        }
        // Selections are cleared and input disabled before the tap is judged, on both the hit and
        // the miss path.
        clearSelections()
        disableInput()
        if (targetIds.contains(imageId)) {
            matchCount++
            val levelView = view as SquareImageGridLevelFragment
            val clickedView = levelView.lastClickedView
            // The tile is found through lastClickedView when the fragment has one, and otherwise
            // by scanning the grid for children whose id equals viewId. Removing its click
            // listener stops a found tile from being counted again.
            if (clickedView != null) {
                clickedView.setOnClickListener(null)
                levelView.animateZoomOut(levelView.lastClickedView!!, 230)
            } else {
                (0 until levelView.gridLayout.childCount).forEach {
                    if (levelView.gridLayout.getChildAt(it).id == viewId) {
                        levelView.gridLayout.getChildAt(it).setOnClickListener(null)
                        levelView.animateZoomOut(levelView.gridLayout.getChildAt(it), 230)
                    }
                }
            }
            // Because of >=, the level ends on the hit that brings matchCount up to targetCount;
            // e.g. targetCount 2 finishes on the second hit.
            if (matchCount >= targetCount) {
                finishLevel()
            }
        } else {
            // A miss shakes every target card and then the tapped one before resetLevel is called.
            targetIds.forEach {
                (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, it, 0)
            }
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, viewId)
            resetLevel()
        }
    }

    override fun reshuffleRemaining() {
        // Before any hit there is nothing to blank, so the base reshuffle is used as it is.
        if (matchCount == 0) {
            super.reshuffleRemaining()
            return
        }
        clearFeedback()
        (view as BaseGridLayoutLevelFragment).clearChildAnimations()
        // Found targets that are not yet empty cells are turned into empty cells before reshuffling
        var maxPlacedCount = matchCount
        // Example: matchCount 3 with one cell already 0 leaves a budget of 2, so the next loop
        // blanks the first two cells in list order whose id is a target; these are the first
        // matching cells, not necessarily the tiles that were tapped.
        cells!!.forEach {
            if (it.second == 0) {
                maxPlacedCount--
            }
        }
        cells!!.forEach {
            if (targetIds.contains(it.second) && maxPlacedCount > 0) {
                it.second = 0
                maxPlacedCount--
            }
        }
        // The items are shuffled first, and then the updated cells are animated into place.
        levelItems.shuffle()
        (view as BaseGridLayoutLevelFragment).animateChoices(gridRowCount, gridColumnCount, cells!!)
        // Resets the shared throttle timestamp so that a tap right after the reshuffle is not
        // measured against the tap before it.
        ClickThrottle.lastClickTime = 0L
    }
}
