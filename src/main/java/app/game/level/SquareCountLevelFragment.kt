/*
 * Runs a grid level that is complete when three light square drawables each appear on the board in
 * the exact number set by levelConfig. onLevelChanged takes the hint's count from the first cell
 * and builds the list of required drawable counts. Every tap then recounts the backgrounds of all
 * grid children and completes the level only when each required drawable matches its configured
 * number. showGrid asks the question with the same three counts, in the same B, C, A order as the
 * targets.
 */
package app.game.level

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.dexterity.SquareGridFragment
import app.dexterity.ClickHandler as TileLayoutProvider
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment

class SquareCountLevelFragment(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelConfig: TileLayoutProvider
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelConfig
) {

    var expectedCount = 0

    // Set by the level (the built twin 323's canUndoFirstRound); the base has no such step.
    var isStarted = false

    /** Set by the screen: the base's mode (pauseReadTextRounds), which the built 323 (DexterityLevel23Fragment) sets to 1 at this step. */
    var difficulty: Int
        get() = mode
        set(value) { mode = value }
    var targets: List<Pair<Int, Int>> = emptyList()

    /**
     * Both flags are set during construction, so they are already true before any level callback
     * runs.
     */
    init {
        isInitialized = true
        isStarted = true
    }

    fun allowsSkip() = false

    override fun onLevelChanged() {
        super.onLevelChanged()
        // cells must be non-null with at least one entry here, or the !! or the index throws. Only
        // the second value of the first pair is kept.
        cells!![0].first
        expectedCount = cells!![0].second
        // Each pair is a required count paired with a drawable, built from levelConfig rather than
        // from cells, so the goal does not depend on expectedCount.
        targets = listOf(
            levelConfig.countB to R.drawable.square_blue_light,
            levelConfig.countC to R.drawable.square_yellow_light,
            levelConfig.countA to R.drawable.square_green_light
        )
        // levelItems is reshuffled on every level change, after super.onLevelChanged has returned.
        levelItems.shuffle()
    }

    val minLevel = 0
    val maxLevel = 0

    override fun getLevelCount(): Int
        = 2

    override fun onTileTapped(row: Int, column: Int, type: Int) {
        if (!canInteract()) {
            return
        }
        observeCoins()
        observeProfile()
        val layout: BaseGridLayoutLevelFragment = requireView() as SquareGridFragment
        // Every grid child is cast to SquareImageView, so any other child type throws. The list
        // holds each child's background in child order.
        val colors = (0 until layout.gridLayout.childCount).map { index ->
            (layout.gridLayout.getChildAt(index) as SquareImageView).backgroundImage
        }
        // Example: backgrounds of 3 blue, 2 yellow and 4 green light squares, with countB 3,
        // countC 2 and countA 4, match every target and complete the level. Drawables that are not
        // in targets are counted but never checked.
        val counts = colors.groupingBy { it }.eachCount()
        // Returns from onTileTapped on the first mismatch. A drawable absent from the board counts
        // as 0.
        targets.forEach { (needed, key) ->
            if ((counts[key] ?: 0) != needed) {
                return
            }
        }
        completeLevel()
    }

    override fun showGrid() {
        super.showGrid()
        (requireView() as BaseLevelFragment).run {
            animateAskTitle(
                StringResources.getString(
                    R.string.dex_count_question,
                    levelConfig.countB.toString(),
                    levelConfig.countC.toString(),
                    levelConfig.countA.toString()
                )
            )
        }
    }

    override fun useHint() {
        super.useHint()
        (requireView() as BaseGridLayoutLevelFragment).run {
            // expectedCount is filled from the first cell in onLevelChanged, so a hint before any
            // level change passes 0.
            revealCards(0, expectedCount, 0, true)
        }
    }
}
