/*
 * Builds the grid puzzle where four bottle images, each shrunk by its own ratio, are laid out in a
 * two-by-two grid and the player must pick the one tagged winningTag. prepareInBackground picks
 * the level's four tag and ratio pairs, shuffles them, and derives the grid size. onLevelPrepared
 * then reads that state to rebuild the fragment's grid, so it must run after prepareInBackground
 * for the same level. Each image's width is one minus its ratio. useHint hides half of the tiles
 * but never the winning one.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel5Fragment

class AccuracyGridLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {
    /**
     * Tag of the correct tile. In every level table below it has the smallest ratio, so it becomes
     * the widest bottle.
     */
    val winningTag = "1"
    /**
     * Tag and shrink-ratio pairs for the current round, in the shuffled order that maps one to one
     * onto grid children.
     */
    private val percentRatios = ArrayList<Pair<String, Float>>()

    /**
     * Derived from percentRatios in prepareInBackground; onLevelPrepared builds exactly columns *
     * rows tiles from them.
     */
    private var rows = 0
    private var columns = 0

    init {
        mode = 1
    }

    override fun prepareInBackground() {
        // Cleared first so that a repeated call for a new level does not append to the previous
        // round's pairs.
        percentRatios.clear()

        // Each level 1 to 5 adds exactly four pairs. Any other level leaves the list empty, which
        // gives zero rows and no tiles.
        if (level == 1) {
            percentRatios.add(winningTag to .05f)
            percentRatios.add("2" to .19f)
            percentRatios.add("3" to .18f)
            percentRatios.add("4" to .17f)
        } else if (level == 2) {
            percentRatios.add(winningTag to .07f)
            percentRatios.add("2" to .2150f)
            percentRatios.add("3" to .2050f)
            percentRatios.add("4" to .1950f)
        } else if (level == 3) {
            percentRatios.add(winningTag to .192f)
            percentRatios.add("2" to .2970f)
            percentRatios.add("3" to .2790f)
            percentRatios.add("4" to .280f)
        } else if (level == 4) {
            percentRatios.add(winningTag to .101f)
            percentRatios.add("2" to .169f)
            percentRatios.add("3" to .163f)
            percentRatios.add("4" to .1785f)
        } else if (level == 5) {
            percentRatios.add(winningTag to .08f)
            percentRatios.add("2" to .195f)
            percentRatios.add("3" to .1895f)
            percentRatios.add("4" to .1785f)
        }

        // Randomises which grid cell receives the winning tile, because cells are filled in list
        // order.
        percentRatios.shuffle()

        // With four pairs and two columns, rows is 4 / 2 = 2. The list size must be even, or the
        // grid is short by one cell.
        columns = 2
        rows = percentRatios.size / columns
    }

    val totalLevels: Int
        get() = 5
    /**
     * The round count is the fixed total of five levels defined in prepareInBackground.
     */
    override fun roundsCount(): Int = totalLevels
    val startLevel: Int
        get() = 1

    val previewCount: Int
        get() = 2

    override fun onLevelPrepared() {
        // The presenter's view must be an AccuracyLevel5Fragment, otherwise this cast throws.
        val ballLevelFragment = requireView() as AccuracyLevel5Fragment
        ballLevelFragment.animateAskTitle(StringResources.getString(R.string.questionAccuracyPercentSame))


        val percentAppeals = percentRatios
        val columnCount = columns
        val rowCount = rows

        ballLevelFragment.run {
            clearAnimations()
            val layout = gridLayout
            // Old tiles are removed so that child indices start again at zero and match
            // percentAppeals positions in the loop below.
            layout.removeAllViews()
            layout.removeAllViewsInLayout()

            val forcedHeightPortrait = DimensionUtils.dpToPx(10f)
            // The same 10 dp value is passed to both the grid setup and each cell's layout params.
            GridLayoutHelper.setupGrid(layout, columnCount, rowCount, forcedHeightPortrait)

            // Add the tiles
            val totalTiles = columnCount * rowCount
            // Builds all tiles first and assigns images afterwards. Each tile is a non-clickable
            // container holding one clickable image.
            for (tileIndex in 0 until totalTiles) {
                val itemContainer = ConstraintLayout(layout.context).apply {
                    layoutParams = GridLayoutHelper.cellLayoutParams(forcedHeightPortrait)
                    isClickable = false
                }

                // Width 0 with start and end constraints lets matchConstraintPercentWidth control
                // the width. Height -2 is WRAP_CONTENT, and constraints on all four edges center
                // the image in its cell.
                val itemLayoutParams = ConstraintLayout.LayoutParams(0, -2).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

                val imageView = SquareImageView(layout.context).apply {
                    // Clicks go to the fragment, which receives the tapped image and can read its
                    // tag.
                    setOnClickListener(ballLevelFragment)
                    isClickable = true
                    isFocusable = true
                    layoutParams = itemLayoutParams
                    background = ballLevelFragment.getSelectableBorderlessBackground()
                }
                itemContainer.addView(imageView)
                layout.addView(itemContainer)
            }

            // Add our percentage appeals
            var index = 0
            // index follows the list order, so the i-th container added above receives the i-th
            // pair. This relies on the list size equalling columnCount * rowCount.
            for (percentRatio in percentAppeals) {
                val parentColumn = gridLayout.getChildAt(index) as ViewGroup
                val appeal = parentColumn.getChildAt(0) as SquareImageView
                appeal.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.bottle)
                    // The tag is the only link between a tile and its pair; useHint compares it
                    // with winningTag.
                    tag = percentAppeals[index].first
                }

                (appeal.layoutParams as ConstraintLayout.LayoutParams).also {
                    // The width fraction is one minus the ratio. For example, level 1's winning
                    // 0.05 gives a 95% width, while tag "2" at 0.19 gives 81%.
                    it.matchConstraintPercentWidth = (1 - percentAppeals[index].second)
                }

                // The layout params object is changed in place, so a layout pass is requested
                // explicitly for the new width to apply.
                appeal.requestLayout()
                appeal.invalidate()

                index++
            }

        }
    }

    /**
     * Hides half of the tiles, chosen at random, while keeping the winning tile visible.
     */
    override fun useHint() {
        super.useHint()

        val ballLevelFragment = requireView() as AccuracyLevel5Fragment

        val winningRotation = winningTag
        // With four tiles this is 2. Of the three non-winning tiles, two are hidden and one stays
        // beside the winner.
        val previewCount = ballLevelFragment.gridLayout.childCount / 2
        // Shuffled indices make the surviving wrong tile random on each use.
        val shuffledTiles = (0 until ballLevelFragment.gridLayout.childCount).shuffled()
        var tilesHidden = 0
        for (tileIndex in shuffledTiles) {
            val parentColumn = ballLevelFragment.gridLayout.getChildAt(tileIndex) as ViewGroup
            val appeal = parentColumn.getChildAt(0) as SquareImageView
            // The tag is compared with the String winningTag by equality, so any tile tagged "1"
            // is skipped.
            if (winningRotation == appeal.tag) {
                // The winning tile stays visible
            } else {
                appeal.clearAnimation()
                // INVISIBLE keeps the tile's space, so the remaining tiles do not move within the
                // grid.
                appeal.visibility = View.INVISIBLE
                appeal.invalidate()
                appeal.postInvalidate()
                tilesHidden++
                if (tilesHidden >= previewCount) {
                    // Half of the tiles are hidden
                    break
                }
            }
        }
    }
}
