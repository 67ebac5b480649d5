/*
 * Runs a grid level with a single target image that must be tapped a set number of times, on a
 * grid whose column count is fixed at 5. onLevelChanged reads both the count and the target id
 * from cells[0] and zeroes the click count, and showPendingItem then reveals the target cards. A
 * hit removes the tapped tile with a zoom-out until the count is reached. A miss shakes the target
 * cards and the tapped tile and calls resetLevel. reshuffleRemaining blanks found targets before
 * reshuffling.
 */
package app.game.grid

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels3.ImageGridLevelFragment2
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.R
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment

class ShuffleGridLevel(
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
     * The image id that every hit must match, taken from cells[0].second.
     */
    private var targetId = 0
    private var targetCount = 0
    /**
     * Hits in the current level; it is reset in onLevelChanged and used as the blanking budget in
     * reshuffleRemaining.
     */
    private var clickCount = 0

    // Set by ImageGridLevelFragment2 before the level starts; nothing here reads them.
    var previewOnce = false
    var allowReset = false

    /** The rounds read first (the base's mode): the built 127 twin sets its pauseReadTextRounds to 7 here. */
    var animationDelay: Int
        get() = mode
        set(value) {
            // animationDelay holds no value of its own: both reads and writes go straight through
            // to the base's mode, so setting it changes mode for the whole presenter.
            mode = value
        }

    override val gridColumns: Int get() = 5
    override val selectionMode: Int get() = 1

    override fun onLevelChanged() {
        super.onLevelChanged()
        targetCount = cells!![0].first
        targetId = cells!![0].second
        clickCount = 0
        levelItems.shuffle()
    }

    override fun showGrid() {
        super.showGrid()
        val levelFragment = view as ImageGridLevelFragment2
        // The prompt text depends on isAudioEnabled, with a separate string for muted play.
        if (!isAudioEnabled) {
            levelFragment.animateAskText(R.string.shuffle2_level_ask_find_same_pic_mute)
        } else {
            levelFragment.animateAskText(R.string.shuffle_level_ask_find_same_pic)
        }
    }

    override fun showPendingItem() {
        // The base shows the pending item first, and then the cards carrying targetId are
        // revealed.
        super.showPendingItem()
        (view as BaseGridLayoutLevelFragment).revealCards(0, targetId, 0, true)
    }

    override fun onTileTapped(
        tileIndex: Int,
        imageId: Int,
        viewId: Int,
    ) {
        if (!canInteract()) {
            return
        }
        // The throttle argument here is 100 ms, twice the one in ListedGridLevel; a rejected tap
        // changes nothing.
        if (!ClickThrottle.isAllowed(100L)) {
            return
        }
        clearSelections()
        disableInput()
        if (imageId == targetId) {
            clickCount++
            val levelView = view as ImageGridLevelFragment2
            (0 until levelView.gridLayout.childCount).forEach {
                if (levelView.gridLayout.getChildAt(it).id == viewId) {
                    levelView.gridLayout.getChildAt(it).setOnClickListener(null)
                    levelView.animateZoomOut(levelView.gridLayout.getChildAt(it), 230)
                }
            }
            // Example: a cells[0] of (3, 12) needs three hits on image 12 before finishLevel runs.
            if (clickCount >= targetCount) {
                finishLevel()
            }
        } else {
            (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, targetId, 0)
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, viewId)
            resetLevel()
        }
    }

    override fun reshuffleRemaining() {
        if (clickCount == 0) {
            super.reshuffleRemaining()
            return
        }
        clearFeedback()
        (view as BaseGridLayoutLevelFragment).clearChildAnimations()
        // Found targets that are not yet empty cells are turned into empty cells before reshuffling
        var maxPlacedCount = clickCount
        // Example: clickCount 2 with no cell yet at 0 gives a budget of 2, so the first two cells
        // holding targetId become 0. If two cells are already 0, the budget is 0 and no cell
        // changes.
        cells!!.forEach {
            if (it.second == 0) {
                maxPlacedCount--
            }
        }
        cells!!.forEach {
            if (it.second == targetId && maxPlacedCount > 0) {
                it.second = 0
                maxPlacedCount--
            }
        }
        levelItems.shuffle()
        (view as BaseGridLayoutLevelFragment).animateChoices(gridRowCount, gridColumnCount, cells!!)
        // The shared throttle timestamp is cleared only after the custom reshuffle; the early
        // return above leaves it untouched.
        ClickThrottle.lastClickTime = 0L
    }
}
