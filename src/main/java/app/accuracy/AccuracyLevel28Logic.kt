/*
 * Runs a tile-picking level. prepareInBackground fills a list of tag/ratio pairs for the current
 * level and shuffles it. onLevelPrepared then turns that list into a 3-by-3 grid of image tiles on
 * the fragment. Each tile's width inside its own container is one minus its ratio, and its tag is
 * the pair's string, with "1" marking the winning tile. useHint hides part of the non-winning
 * tiles at random. prepareInBackground must run before onLevelPrepared, since the grid's shape and
 * contents come from the fields it sets.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.getString
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel28Fragment_20 as AccuracyLevel28Fragment
import java.util.Collections

class AccuracyLevel28Logic(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory,
) {
    val minRounds: Int get() = 1
    val maxRounds: Int get() = 5
    val optionCount: Int get() = 5
    /**
     * Reports maxRounds, so the level runs 5 rounds.
     */
    override fun roundsCount(): Int = maxRounds

    /**
     * Compared against each tile's tag in useHint; a tile whose tag differs, including a null tag,
     * counts as non-winning.
     */
    val winningTag = "1"
    var columns = 0
        private set
    var rows = 0
    /**
     * Its order after the shuffle is the tile order: entry i goes to grid child i.
     */
    private val percentRatioList = ArrayList<Pair<String, Float>>()

    init {
        // Sets the inherited mode once at construction, before any prepare call.
        mode = 5
    }

    override fun prepareInBackground() {
        // Cleared first so a new round does not append to the previous round's nine entries.
        percentRatioList.clear()

        // Levels 1 to 5 each add nine pairs. Any other level leaves the list empty, which gives
        // zero rows and no tiles.
        when (level) {
            1 -> {
                percentRatioList.add(Pair( winningTag, .1f ))
                percentRatioList.add(Pair( "2", .240f ))
                percentRatioList.add(Pair( "3", .195f ))
                percentRatioList.add(Pair( "4", .184f ))
                percentRatioList.add(Pair( "5", .170f ))
                percentRatioList.add(Pair( "6", .230f ))
                percentRatioList.add(Pair( "7", .180f ))
                percentRatioList.add(Pair( "8", .190f ))
                percentRatioList.add(Pair( "9", .210f ))
            }
            2 -> {
                percentRatioList.add(Pair( winningTag, .34f ))
                percentRatioList.add(Pair( "2", .260f ))
                percentRatioList.add(Pair( "3", .270f ))
                percentRatioList.add(Pair( "4", .230f ))
                percentRatioList.add(Pair( "5", .275f ))
                percentRatioList.add(Pair( "6", .265f ))
                percentRatioList.add(Pair( "7", .230f ))
                percentRatioList.add(Pair( "8", .235f ))
                percentRatioList.add(Pair( "9", .240f ))
            }
            3 -> {
                percentRatioList.add(Pair( winningTag, .216f ))
                percentRatioList.add(Pair( "2", .277f ))
                percentRatioList.add(Pair( "3", .279f ))
                percentRatioList.add(Pair( "4", .270f ))
                percentRatioList.add(Pair( "5", .285f ))
                percentRatioList.add(Pair( "6", .299f ))
                percentRatioList.add(Pair( "7", .271f ))
                percentRatioList.add(Pair( "8", .269f ))
                percentRatioList.add(Pair( "9", .270f ))
            }
            4 -> {
                percentRatioList.add(Pair( winningTag, .339f ))
                percentRatioList.add(Pair( "2", .285f ))
                percentRatioList.add(Pair( "3", .306f ))
                percentRatioList.add(Pair( "4", .307f ))
                percentRatioList.add(Pair( "5", .308f ))
                percentRatioList.add(Pair( "6", .309f ))
                percentRatioList.add(Pair( "7", .290f ))
                percentRatioList.add(Pair( "8", .281f ))
                percentRatioList.add(Pair( "9", .272f ))
            }
            5 -> {
                percentRatioList.add(Pair( winningTag, .100f ))
                percentRatioList.add(Pair( "2", .138f ))
                percentRatioList.add(Pair( "3", .132f ))
                percentRatioList.add(Pair( "4", .1385f ))
                percentRatioList.add(Pair( "5", .140f ))
                percentRatioList.add(Pair( "6", .145f ))
                percentRatioList.add(Pair( "7", .142f ))
                percentRatioList.add(Pair( "8", .134f ))
                percentRatioList.add(Pair( "9", .142f ))
            }
        }

        // Shuffling puts the winning entry at a random grid position each round.
        Collections.shuffle(percentRatioList)
        columns = 3
        // Nine entries over 3 columns give 9 / 3 = 3 rows.
        rows = percentRatioList.size / columns
    }

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel28Fragment
        // The title depends on isEvenRound(). False shows accuracy_chose_wrong, and true shows
        // accuracy_chose_right_smallest.
        fragment.animateAskTitle(
            if( !isEvenRound() )
                (R.string.accuracy_chose_wrong).getString()
            else
                (R.string.accuracy_chose_right_smallest).getString()
        )

        fragment.clearAnimations()
        val gridLayout = fragment.gridLayout
        // The grid is rebuilt from scratch on every call, so no tile state carries over between
        // rounds.
        gridLayout.removeAllViews()
        gridLayout.removeAllViewsInLayout()
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
        // Builds columns * rows tiles (9) before any tile gets content, so the index loop below
        // finds a child at each index.
        for (i in 0 until columns * rows) {
            // Each tile is a square image inside its own ConstraintLayout container
            val container = ConstraintLayout(gridLayout.context)
            container.layoutParams = GridLayoutHelper.createItemLayoutParams(margin)
            container.isClickable = false
            // A zero width with all four sides constrained to the container leaves the width to
            // the percent value set below. The height wraps its content.
            val imageParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageParams.leftToLeft = 0
            imageParams.rightToRight = 0
            imageParams.topToTop = 0
            imageParams.bottomToBottom = 0
            val imageView = SquareImageView(gridLayout.context)
            // Only the image takes clicks, with the fragment as listener; the container stays
            // non-clickable.
            imageView.setOnClickListener(fragment)
            imageView.isDuplicateParentStateEnabled = false
            imageView.isClickable = true
            imageView.layoutParams = imageParams
            imageView.background = fragment.getSelectableBackground()
            container.addView(imageView)
            gridLayout.addView(container)
        }

        percentRatioList.forEachIndexed { index, _ ->
            val gridView = fragment.gridLayout.getChildAt(index) as ViewGroup
            val imageView = gridView.getChildAt(0) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(2131165622)
            // The tag string is what useHint reads back to tell the winning tile from the others.
            imageView.tag = percentRatioList[index].first
            // The tile's ratio is applied to its constraint layout params
            val imageParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // For example, level 1's winning ratio .1 gives a width of 0.9 of the container, and
            // tag "2" at .240 gives 0.76.
            imageParams.matchConstraintPercentWidth = 1 - percentRatioList[index].second
            // The params object was changed in place, so a new layout pass is requested for the
            // new width to take effect.
            imageView.requestLayout()
            imageView.invalidate()
        }
    }

    override fun useHint() {
        super.useHint()
        val gridLayout = (view as AccuracyLevel28Fragment).gridLayout
        // With 9 tiles this is 9 / 2 = 4 tiles to hide.
        var gridViewsAmountToHide = gridLayout.childCount / 2
        // Visiting children in shuffled order makes the hidden tiles random.
        val gridViewItems = (0 until gridLayout.childCount).shuffled()
        for (gridViewItem in gridViewItems) {
            val gridView = gridLayout.getChildAt(gridViewItem) as ViewGroup
            val imageView = gridView.getChildAt(0) as SquareImageView
            // Only the image is hidden; its container stays in the grid, so the remaining tiles
            // keep their positions.
            if (!winningTag.equals(imageView.tag)) {
                // Hide the views
                gridViewsAmountToHide--
                imageView.clearAnimation()
                imageView.visibility = View.INVISIBLE
                imageView.invalidate()
                imageView.postInvalidate()

                // The count drops only for non-winning tiles. With eight of them in a 9-tile grid,
                // the loop always reaches four and stops.
                if (gridViewsAmountToHide <= 0) {
                    break
                }
            }
        }
    }
}
