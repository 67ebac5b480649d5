/*
 * Builds an odd-one-out tile grid in which every level has nine tiles, each narrowed by its own
 * ratio. In each of the five levels, the tile tagged with winningItem has the lowest or the
 * highest ratio of the nine. prepareInBackground fills and shuffles percentRatioList and derives
 * rows from it using three columns. onLevelPrepared must come after it, because it sizes the grid
 * from rows and columns and then walks the same list to tag and size each tile. useHint later
 * reads the tags back from the grid and hides half of the other tiles, leaving the winner in
 * place.
 */
package multiplayer.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import java.util.Collections
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel20Fragment

class AccuracyPercentLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    private var rows = 0
    private var columns = 0
    /**
     * Tag that marks the winning tile; useHint compares each tile's tag against it so the winner
     * is never hidden.
     */
    val winningItem = "1"
    /**
     * Pairs of tile tag and ratio. The list size must stay a multiple of columns, since
     * onLevelPrepared creates exactly columns * rows cells and looks up one cell per entry.
     */
    private val percentRatioList = ArrayList<IntPair<String, Float>>()

    override fun prepareInBackground() {
        // Cleared first so that a repeated preparation does not append a second set of nine
        // entries.
        percentRatioList.clear()
        // Levels 1 to 5 each add nine entries. Any other levelNumber leaves the list empty, so
        // rows becomes 0 and the grid gets no tiles.
        when(levelNumber) {

            1 -> {
                // Level 1: the winner's 0.10 is the lowest ratio, so it becomes the widest tile at
                // 90% of the cell, against 77% to 81.8% for the rest.
                percentRatioList.add(IntPair(winningItem, .10f))
                percentRatioList.add(IntPair("2", .23f))
                percentRatioList.add(IntPair("3", .22f))
                percentRatioList.add(IntPair("4", .193f))
                percentRatioList.add(IntPair("5", .182f))
                percentRatioList.add(IntPair("6", .203f))
                percentRatioList.add(IntPair("7", .187f))
                percentRatioList.add(IntPair("8", .19f))
                percentRatioList.add(IntPair("9", .21f))
            }

            2 -> {
                // Level 2: the winner's 0.32 is the highest ratio, so it is the narrowest tile at
                // 68% width, while the others range from 74% to 78.5%.
                percentRatioList.add(IntPair(winningItem, .32f))
                percentRatioList.add(IntPair("2", .22f))
                percentRatioList.add(IntPair("3", .26f))
                percentRatioList.add(IntPair("4", .23f))
                percentRatioList.add(IntPair("5", .215f))
                percentRatioList.add(IntPair("6", .225f))
                percentRatioList.add(IntPair("7", .25f))
                percentRatioList.add(IntPair("8", .235f))
                percentRatioList.add(IntPair("9", .24f))
            }

            3 -> {
                // Level 3: the winner is lowest at 0.215 and so widest at 78.5%; the others run
                // from 0.27 to 0.37.
                percentRatioList.add(IntPair(winningItem, .215f))
                percentRatioList.add(IntPair("2", .37f))
                percentRatioList.add(IntPair("3", .299f))
                percentRatioList.add(IntPair("4", .27f))
                percentRatioList.add(IntPair("5", .285f))
                percentRatioList.add(IntPair("6", .299f))
                percentRatioList.add(IntPair("7", .271f))
                percentRatioList.add(IntPair("8", .289f))
                percentRatioList.add(IntPair("9", .27f))
            }

            4 -> {
                // Level 4: the winner is highest at 0.314 and so narrowest at 68.6%; the others
                // run from 0.212 to 0.251.
                percentRatioList.add(IntPair(winningItem, .314f))
                percentRatioList.add(IntPair("2", .2315f))
                percentRatioList.add(IntPair("3", .226f))
                percentRatioList.add(IntPair("4", .227f))
                percentRatioList.add(IntPair("5", .238f))
                percentRatioList.add(IntPair("6", .249f))
                percentRatioList.add(IntPair("7", .25f))
                percentRatioList.add(IntPair("8", .251f))
                percentRatioList.add(IntPair("9", .212f))
            }

            5 -> {
                // Level 5: the winner is lowest at 0.095 and so widest at 90.5%; the others run
                // from 0.142 to 0.195.
                percentRatioList.add(IntPair(winningItem, .095f))
                percentRatioList.add(IntPair("2", .158f))
                percentRatioList.add(IntPair("3", .1675f))
                percentRatioList.add(IntPair("4", .1785f))
                percentRatioList.add(IntPair("5", .18f))
                percentRatioList.add(IntPair("6", .195f))
                percentRatioList.add(IntPair("7", .142f))
                percentRatioList.add(IntPair("8", .154f))
                percentRatioList.add(IntPair("9", .142f))
            }

        }

        // Shuffling puts the winner in a random cell, because onLevelPrepared assigns entry i to
        // cell i.
        Collections.shuffle(percentRatioList)

        columns = 3
        // Integer division: nine entries over three columns give three rows, and an empty list
        // gives 0.
        rows = percentRatioList.size / columns
    }

    /**
     * Up to five hints per level.
     */
    override fun maxHelps(): Int = 5

    fun getDifficulty(): Int = 1

    override fun roundsCount(): Int = 1 + 4

    override fun onLevelPrepared() {
        val accuracyView = view as MultiplayerAccuracyLevel20Fragment
        // The question text depends on isEvenRound: run_percentages when it is false,
        // winner_percentages when it is true.
        if(!isEvenRound()) {
            accuracyView.animateAskTitle(StringResources.getString(R.string.run_percentages))
        } else {
            accuracyView.animateAskTitle(StringResources.getString(R.string.winner_percentages))
        }
        val accuracyView2 = view as MultiplayerAccuracyLevel20Fragment
        // Animations are cleared and all old cells are removed before the rebuild, so cells from
        // the previous round do not stay in the grid.
        accuracyView2.clearAnimations()
        val gridLayout = accuracyView2.gridLayout
        gridLayout.removeAllViews()
        gridLayout.removeAllViewsInLayout()
        val margin = DimensionUtils.dpToPx(10f)
        // dpToPx converts 10 dp to pixels for the margin shared by the grid setup and each cell.
        GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)

        // Each cell is a container whose only child, at index 0, is the tile; the fill loop below
        // and useHint rely on that layout.
        for (cell in 0 until columns * rows) {
            val cellContainer = ConstraintLayout(gridLayout.context)
            cellContainer.layoutParams = GridLayoutHelper.createCellLayoutParams(margin)
            // The container itself takes no clicks; taps go to the tile, whose click listener is
            // the fragment.
            cellContainer.isClickable = false

            // Tile spans the cell width and is constrained to all sides of its container
            val imageLayoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            imageLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            imageLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imageLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            val imageView = SquareImageView(gridLayout.context)
            imageView.setOnClickListener(accuracyView2)
            // The tile does not take its drawable state from the container.
            imageView.isDuplicateParentStateEnabled = false
            imageView.isClickable = true
            imageView.layoutParams = imageLayoutParams
            imageView.background = accuracyView2.getSelectableBorderlessBackground()
            cellContainer.addView(imageView)
            gridLayout.addView(cellContainer)
        }

        percentRatioList.forEachIndexed { index, ratio ->
            val cellContainer = accuracyView2.gridLayout.getChildAt(index) as ViewGroup
            val imageView = cellContainer.getChildAt(0) as SquareImageView
            // Every tile is made visible again here, which undoes any hiding by useHint in an
            // earlier round, and each gets the same image resource.
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(2131165622)
            // The tag is how useHint recognises the winner.
            imageView.tag = ratio.first

            // The tile's size depends on its ratio
            val imageLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Width is a fraction of the container: a ratio of 0.23 leaves 1 - 0.23 = 0.77 of the
            // cell, so a higher ratio gives a narrower tile.
            imageLayoutParams.matchConstraintPercentWidth = 1 - ratio.second
            imageView.requestLayout()
            imageView.invalidate()
        }
    }

    override fun useHint() {
        super.useHint()
        val accuracyView2 = view as MultiplayerAccuracyLevel20Fragment
        val winnerTag = winningItem
        // Half the cells, rounded down: nine cells give four tiles to hide, leaving the winner and
        // four others.
        var tilesToHide = accuracyView2.gridLayout.childCount / 2

        // Cells are visited in random order, so the set of hidden tiles can differ from one call
        // to the next.
        for (index in (0 until accuracyView2.gridLayout.childCount).shuffled()) {
            val cellContainer = accuracyView2.gridLayout.getChildAt(index) as ViewGroup
            val imageView = cellContainer.getChildAt(0) as SquareImageView

            // Don't touch the winner
            if (imageView.tag == winnerTag) continue

            // Reset any pending anim, then hide
            imageView.clearAnimation()
            // INVISIBLE rather than GONE keeps the cell's space, so the grid does not shift.
            imageView.visibility = View.INVISIBLE

            // Force redraw
            imageView.invalidate()
            imageView.postInvalidate()

            // The count drops only for tiles that are hidden, so the skipped winner never counts
            // toward the four.
            tilesToHide--
            if (tilesToHide <= 0) break
        }
    }

}
