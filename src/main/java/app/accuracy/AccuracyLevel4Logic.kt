/*
 * Runs a level whose five choices sit on a 3-by-3 grid with blank spacer cells between them.
 * prepareInBackground picks five tag/number pairs for the current level, shuffles them and
 * interleaves them with empty-tag spacers into tagList. onLevelPrepared builds or reuses the grid,
 * hides the spacers and starts each real tile's rotation animation with its number. useHint hides
 * about half of the visible non-winning tiles. prepareInBackground must run first, because the
 * grid's shape and tiles come from columns, rows and tagList.
 */
package app.accuracy

import android.view.View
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
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel4Fragment
import java.util.Collections

class AccuracyLevel4Logic(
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
    val optionCount: Int get() = 2
    /**
     * Reports maxRounds, so the level runs 5 rounds.
     */
    override fun roundsCount(): Int = maxRounds

    /**
     * Tiles whose tag differs from this, including a null tag, are the ones useHint may hide.
     */
    val winningTag = "1"
    var columns = 0
        private set
    var rows = 0
    /**
     * Holds nine entries after preparation; entry i maps to grid child i.
     */
    val tagList = ArrayList<Pair<String, Long>>()

    override fun prepareInBackground() {
        tagList.clear()

        // Holds the five real choices before they are interleaved with spacers.
        val list: MutableList<Pair<String, Long>> = ArrayList()
        // The level must be 1 to 5 here, since list[0] through list[4] below need five entries.
        when (level) {
            1 -> {
                list.add(Pair( winningTag, 2000L ))
                list.add(Pair( "2", 5000L ))
                list.add(Pair( "3", 3300L ))
                list.add(Pair( "4", 4250L ))
                list.add(Pair( "5", 5250L ))
            }
            2 -> {
                list.add(Pair( winningTag, 3000L ))
                list.add(Pair( "2", 6000L ))
                list.add(Pair( "3", 7300L ))
                list.add(Pair( "4", 7250L ))
                list.add(Pair( "5", 7250L ))
            }
            3 -> {
                list.add(Pair( winningTag, 1550L ))
                list.add(Pair( "2", 2500L ))
                list.add(Pair( "3", 2600L ))
                list.add(Pair( "4", 2850L ))
                list.add(Pair( "5", 3050L ))
            }
            4 -> {
                list.add(Pair( winningTag, 14900L ))
                list.add(Pair( "2", 10000L ))
                list.add(Pair( "3", 11000L ))
                list.add(Pair( "4", 10500L ))
                list.add(Pair( "5", 9850L ))
            }
            5 -> {
                list.add(Pair( winningTag, 12000L ))
                list.add(Pair( "2", 17000L ))
                list.add(Pair( "3", 16000L ))
                list.add(Pair( "4", 15000L ))
                list.add(Pair( "5", 14500L ))
            }
        }
        // Shuffling puts the winning entry at a random one of the five slots.
        Collections.shuffle(list)
        // Real entries land at indexes 0, 2, 4, 6 and 8, which are the corners and center of a
        // 3-by-3 grid. Spacers fill indexes 1, 3, 5 and 7.
        tagList.add(list[0])
        tagList.add(Pair( "", 0L ))
        tagList.add(list[1])
        tagList.add(Pair( "", 0L ))
        tagList.add(list[2])
        tagList.add(Pair( "", 0L ))
        tagList.add(list[3])
        tagList.add(Pair( "", 0L ))
        tagList.add(list[4])

        columns = 3
        // Nine entries over 3 columns give 9 / 3 = 3 rows.
        rows = tagList.size / columns

    }

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel4Fragment
        fragment.animateAskTitle(
            (R.string.accuracy_chose_biggest).getString()
        )

        fragment.clearAnimations()
        // Rebuild the grid only when its shape no longer fits the list
        if (fragment.gridLayout.childCount != tagList.size || columns != fragment.gridLayout.columnCount) {
            val gridLayout = fragment.gridLayout
            gridLayout.removeAllViews()
            gridLayout.removeAllViewsInLayout()
            val margin = DimensionUtils.dpToPx(10f)
            GridLayoutHelper.setupGrid(gridLayout, columns, rows, margin)
            for (i in 0 until columns * rows) {
                val imageView = SquareImageView(gridLayout.context)
                imageView.layoutParams = GridLayoutHelper.createItemLayoutParams(margin)
                imageView.setOnClickListener(fragment)
                imageView.isClickable = true
                imageView.clearColorFilter()
                imageView.background = fragment.getSelectableBackground()
                gridLayout.addView(imageView)
            }
        }

        // Because views may be reused, each tile's animation, color filter and visibility are
        // reset here before new content is applied.
        tagList.forEachIndexed { index, pair ->
            val imageView = fragment.gridLayout.getChildAt(index) as SquareImageView
            imageView.clearAnimation()
            imageView.clearColorFilter()
            // Empty tags are spacer tiles
            if (pair.first.isEmpty()) {
                // A spacer stays in its cell but is not shown, so the grid keeps its shape.
                imageView.visibility = View.INVISIBLE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(2131165617)
                imageView.tag = pair.first
                // The pair's number is passed to the fragment's rotation animation, so each real
                // tile animates with its own value.
                fragment.animateInfiniteRotationAnimation2(imageView, 0L, pair.second)
            }
        }
    }

    override fun useHint() {
        super.useHint()
        val gridLayout = (view as AccuracyLevel4Fragment).gridLayout
        // Counting only visible children leaves out spacers and tiles hidden by earlier hints.
        var visibleItemsCount = 0
        (0 until gridLayout.childCount).forEach {
            if (gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                visibleItemsCount++
            }
        }
        // For example, the first hint sees 5 visible tiles and hides 2. The next sees 3 and hides
        // 1. With 2 left, it hides the last non-winning tile.
        var gridViewsAmountToHide = visibleItemsCount / 2
        val gridViewItems = (0 until gridLayout.childCount).shuffled()
        for (gridViewItem in gridViewItems) {
            val gridView = gridLayout.getChildAt(gridViewItem) as SquareImageView

            // The visibility check skips spacers and tiles already hidden, so each hide lowers the
            // count by one real tile.
            if (!winningTag.equals(gridView.tag) && gridView.visibility == View.VISIBLE ) {
                // Hide the views
                gridViewsAmountToHide--
                gridView.clearAnimation()
                gridView.visibility = View.INVISIBLE
                gridView.invalidate()
                gridView.postInvalidate()

                // Stops once enough are hidden. If fewer non-winning tiles are visible than the
                // count, the loop simply runs out.
                if (gridViewsAmountToHide <= 0) {
                    break
                }
            }
        }
    }
}
