/*
 * Runs a pair-matching level in which tiles in a grid share a tag in pairs and both tiles of a
 * pair are drawn at the same reduced width. prepareInBackground builds a shuffled list of tag and
 * ratio entries, each tag listed twice, and sets the column count, the row count and the number of
 * pairs left. onLevelPrepared rebuilds the grid with one tile per entry, tags each tile and
 * narrows it by its ratio. onTagSelected counts down remainingPairs, disables and animates the
 * tiles of the matched pair, and wins the round when no pairs remain. optionTag holds the tag of a
 * half-chosen pair, exposed through selectedTag; it is cleared on preparation, on a hint and after
 * each match.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.AnimationTask
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel46Fragment

class AccuracyLevel46Logic constructor(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) :
    AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory
    )
{

    /**
     * Holds one entry per tile, a tag in first and a width ratio in second; every tag appears
     * exactly twice with the same ratio.
     */
    private val ratioList = java.util.ArrayList<IntPair<String, Float>>()

    private var optionTag: String? = null
    private var rowCount: Int = 0
    private var colCount: Int = 0
    /**
     * Must equal the number of distinct tags in ratioList; prepareInBackground sets it for each
     * level.
     */
    private var remainingPairs: Int = 3

    val viewCount = 5
    val optionCount = 3
    val startRound get() = 1
    override fun roundsCount(): Int = optionCount

    override fun prepareInBackground() {
        // Clearing the list first means a repeated preparation starts empty instead of adding to
        // the previous tiles.
        ratioList.clear()

        when (levelNumber) {
            1 -> {
                ratioList.add(IntPair("1", 0.2f))
                ratioList.add(IntPair("1", 0.2f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("3", 0.45f))
                ratioList.add(IntPair("3", 0.45f))
                remainingPairs = 3
                // Level 1 has three pairs in two columns.
                colCount = 2
            }
            2 -> {
                ratioList.add(IntPair("1", 0.12f))
                ratioList.add(IntPair("1", 0.12f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("3", 0.45f))
                ratioList.add(IntPair("3", 0.45f))
                ratioList.add(IntPair("4", 0.24f))
                ratioList.add(IntPair("4", 0.24f))
                ratioList.add(IntPair("5", 0.37f))
                ratioList.add(IntPair("5", 0.37f))
                ratioList.add(IntPair("6", 0.07f))
                ratioList.add(IntPair("6", 0.07f))
                remainingPairs = 6
                colCount = 3
            }
            else -> {
                ratioList.add(IntPair("1", 0.12f))
                ratioList.add(IntPair("1", 0.12f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("2", 0.32f))
                ratioList.add(IntPair("3", 0.45f))
                ratioList.add(IntPair("3", 0.45f))
                ratioList.add(IntPair("4", 0.24f))
                ratioList.add(IntPair("4", 0.24f))
                ratioList.add(IntPair("5", 0.37f))
                ratioList.add(IntPair("5", 0.37f))
                ratioList.add(IntPair("6", 0.07f))
                ratioList.add(IntPair("6", 0.07f))
                remainingPairs = 6
                colCount = 3
            }
        }
        ratioList.shuffle()
        // Level 1 gives 6 / 2 = 3 rows and the other levels 12 / 3 = 4 rows, so the grid has
        // exactly one cell per entry.
        rowCount = ratioList.size / colCount
        // Drops any half-chosen pair left over from an earlier preparation.
        optionTag = null
    }

    override fun onLevelPrepared() {
        answerView<AccuracyLevel46Fragment>().apply {
            setLevelDescription(StringResources.getString(2131820624))
        }
        // These locals copy the prepared state for the grid building below.
        val percentRatioList = ratioList
        val columns = colCount
        val rows = rowCount
        answerView<AccuracyLevel46Fragment>().apply {
            // Old animations and cells are removed so that tiles from an earlier preparation do
            // not stay in the grid.
            clearAnimations()
            val gridLayout = gridLayout
            gridLayout.removeAllViews()
            gridLayout.removeAllViewsInLayout()
            val margin = DimensionUtils.dpToPx(10f)
            // Sets up the grid with a 10 dp margin, converted to pixels.
            GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
            for (index in 0 until columns * rows) {
                val cell = ConstraintLayout(gridLayout.context)
                cell.layoutParams = GridLayoutHelper.createCellParams(margin)
                cell.isClickable = false
                // A width of 0 is MATCH_CONSTRAINT and -1 is MATCH_PARENT; constraining every side
                // to 0, the parent id, centres the tile in its cell, and
                // matchConstraintPercentWidth can later scale its width.
                val squareParams = ConstraintLayout.LayoutParams(0, -1)
                squareParams.leftToLeft = 0
                squareParams.rightToRight = 0
                squareParams.topToTop = 0
                squareParams.bottomToBottom = 0
                val square: View = SquareHeightImageView(gridLayout.context)
                // Inside apply, this is the fragment, so the fragment receives every tile click.
                square.setOnClickListener(this)
                square.isDuplicateParentStateEnabled = false
                square.isClickable = true
                square.layoutParams = squareParams
                square.id = View.generateViewId()
                square.background = getTileBackground()
                cell.addView(square)
                gridLayout.addView(cell)
            }
            // Entry i of the shuffled list goes to cell i, which spreads the pairs at random
            // across the grid.
            percentRatioList.forEachIndexed { index, _ ->
                val cell = getGridLayout().getChildAt(index) as ViewGroup
                val square = cell.getChildAt(0) as SquareHeightImageView
                square.visibility = View.VISIBLE
                square.setImageResource(2131165622)
                square.tag = percentRatioList[index].first
                val squareParams = square.layoutParams as ConstraintLayout.LayoutParams
                // The tile width is the rest of the cell width after taking off the ratio: a ratio
                // of 0.45 leaves 55 percent, and a ratio of 0.07 leaves 93 percent.
                squareParams.matchConstraintPercentWidth = 1 - (percentRatioList[index].second as Number).toFloat()
                // requestLayout is needed for the changed width percentage to take effect.
                square.requestLayout()
                square.invalidate()
            }
        }
    }

    override fun useHint() {
        super.useHint()
        // Any half-chosen pair is dropped and the tile images are reset before the hint picks a
        // pair.
        optionTag = null
        answerView<AccuracyLevel46Fragment>().apply {
            resetEnabledTileImages()
        }

        // Reveal the pair of the first tile that is still enabled
        val fragment = answerView<AccuracyLevel46Fragment>()
        // Tiles are scanned in grid order. Matched tiles were disabled in onTagSelected, so the
        // first enabled tile belongs to a pair that is still open, and its tag is passed through
        // the fragment's presenter.
        for (index in 0 until fragment.getGridLayout().childCount) {
            val cell = fragment.getGridLayout().getChildAt(index) as ViewGroup
            val square = cell.getChildAt(0) as SquareHeightImageView
            if (square.isEnabled) {
                fragment.presenter.onTagSelected(square.tag.toString())
                break
            }
        }
    }

    fun onTagSelected(tag: String) {
        // The counter drops before anything else: in level 1 it goes 3, 2, 1, and the third match
        // reaches 0 and wins the round straight away, without disabling that last pair's tiles.
        remainingPairs--

        if (remainingPairs == 0) {
            finishLevel()
        } else {
            answerView<AccuracyLevel46Fragment>().apply {
                getGridLayout().forEach { child ->

                    val square = (child as ViewGroup).getChildAt(0) as SquareHeightImageView
                    // Both tiles of the pair carry the tag, so both are given the fragment's
                    // faceResId image, disabled and animated.
                    if (tag == square.tag) {
                        square.setImageResource(faceResId)
                        square.isEnabled = false
                        square.post(AnimationTask(1, square, this))
                    }
                }
                optionTag = null
                // After a match the selection is cleared and the images of the tiles still in play
                // are reset for the next pair.
                resetEnabledTileImages()
            }
        }
    }


    /**
     * The level screen this presenter draws on.
     */
    private inline fun <reified T> answerView(): T = view as T

    /**
     * Every pair is matched: the round is won.
     */
    private fun finishLevel() = onCorrectAnswer()

    /**
     * The tag of the first tile of a pair, as the fragment reads and clears it.
     */
    var selectedTag: String?
        get() = optionTag
        set(value) { optionTag = value }
}
