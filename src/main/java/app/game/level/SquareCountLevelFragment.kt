package app.game.level

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.dexterity.SquareGridFragment
import app.dexterity.TileLayoutProvider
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
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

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
) : GridLevelPresenter<SquareCountLevelView>(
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
    var targets: List<Pair<Int, Int>> = emptyList()

    init {
        // The presenter counts as initialized and started from construction, before setupLevel has
        // run.
        isInitialized = true
        isStarted = true
    }

    override fun allowsSkip() = false

    override fun setupLevel() {
        super.setupLevel()
        cells!![0].first
        // Read from the first cell before the shuffle below reorders the cells. The hint later
        // passes it to revealCards.
        expectedCount = cells!![0].second
        // Each pair is (required tile count, drawable). The level completes only when every
        // drawable appears exactly that many times on the board.
        targets = listOf(
            levelConfig.countB to R.drawable.square_blue_light,
            levelConfig.countC to R.drawable.square_yellow_light,
            levelConfig.countA to R.drawable.square_green_light
        )
        cells!!.shuffle()
    }

    override val minLevel = 0
    override val maxLevel = 0

    override val levelCount: Int
        get() = 2

    override fun onTileTapped(row: Int, column: Int, type: Int) {
        if (!isInputAllowed()) {
            return
        }
        cancelPending()
        resetRound()
        // Every tap recounts all grid children by background image, so the whole board is checked
        // rather than the tapped tile. Each child must be a SquareImageView or the cast throws.
        val layout: BaseGridLayoutLevelFragment = requireView() as SquareGridFragment
        val colors = (0 until layout.gridLayout.childCount).map { index ->
            (layout.gridLayout.getChildAt(index) as SquareImageView).backgroundImage
        }
        val counts = colors.groupingBy { it }.eachCount()
        // Returns from onTileTapped on the first mismatch. A drawable absent from the board gives
        // null, which never equals needed, even when needed is 0.
        targets.forEach { (needed, key) ->
            if (counts[key] != needed) {
                return
            }
        }
        completeLevel()
    }

    override fun startLevel() {
        super.startLevel()
        (requireView() as BaseLevelFragment).run {
            // The placeholders follow the order of targets: B, C, then A.
            showText(
                StringResources.getString(
                    R.string.dex_count_question,
                    levelConfig.countB.toString(),
                    levelConfig.countC.toString(),
                    levelConfig.countA.toString()
                )
            )
        }
    }

    override fun showHint() {
        super.showHint()
        (requireView() as BaseGridLayoutLevelFragment).run {
            revealCards(0, expectedCount, 0, true)
        }
    }
}
