/*
 * Builds a three-column grid of rotating tiles for levels 1 to 5, where one tile carries the
 * winning tag. prepareInBackground fills and shuffles the tag list for the current level and
 * derives the grid size from it. onLevelPrepared then picks the title by round parity, rebuilds
 * the grid only when its shape has changed, and binds each tile's tag and rotation from the list
 * in order. Tile clicks go to the fragment, and useHint hides half of the non-winning tiles.
 * tagList, columns and rows are shared state, so prepareInBackground must run before
 * onLevelPrepared and useHint.
 */
package app.accuracy

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel17Fragment
import java.util.ArrayList

class AccuracyLevel17Presenter(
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

    /**
     * Tag of the one tile the player should pick. useHint compares each tile's view tag against
     * this string, so tiles must keep these strings as their tags.
     */
    val winningTag = "1"
    /**
     * Pairs of tile tag and the number passed to that tile's rotation call. The list is rebuilt
     * for each level and then shuffled, so its order decides which grid cell gets which tile.
     */
    private val tagList = ArrayList<IntPair<String, Long>>()

    /**
     * Grid shape derived in prepareInBackground. onLevelPrepared compares columns with the
     * layout's column count to decide whether to rebuild the grid.
     */
    private var columns = 0
    private var rows = 0

    init {
        mode = 5
    }

    override fun prepareInBackground() {
        // The list is reused across levels and rounds, so it is cleared first; without this,
        // entries from earlier calls would pile up.
        tagList.clear()
        tagList.apply {
            // In every level the winning tag's number stands apart from the other eight. It is the
            // smallest in levels 1, 3 and 5 (2200, 1500, 9700) and the largest in levels 2 and 4
            // (7300, 19500). A level outside 1 to 5 leaves the list empty.
            if (level == 1) {
                add(IntPair(winningTag, 2200L))
                add(IntPair("2", 5000L))
                add(IntPair("3", 3300L))
                add(IntPair("4", 4250L))
                add(IntPair("5", 5250L))
                add(IntPair("6", 6200L))
                add(IntPair("7", 5100L))
                add(IntPair("8", 5400L))
                add(IntPair("9", 4550L))
            } else if (level == 2) {
                add(IntPair(winningTag, 7300L))
                add(IntPair("2", 5000L))
                add(IntPair("3", 5300L))
                add(IntPair("4", 5150L))
                add(IntPair("5", 5250L))
                add(IntPair("6", 5200L))
                add(IntPair("7", 5070L))
                add(IntPair("8", 5100L))
                add(IntPair("9", 5150L))
            } else if (level == 3) {
                add(IntPair(winningTag, 1500L))
                add(IntPair("2", 3300L))
                add(IntPair("3", 3200L))
                add(IntPair("4", 3850L))
                add(IntPair("5", 3050L))
                add(IntPair("6", 3200L))
                add(IntPair("7", 3600L))
                add(IntPair("8", 3400L))
                add(IntPair("9", 3550L))
            } else if (level == 4) {
                add(IntPair(winningTag, 19500L))
                add(IntPair("2", 14000L))
                add(IntPair("3", 13000L))
                add(IntPair("4", 12500L))
                add(IntPair("5", 12050L))
                add(IntPair("6", 13500L))
                add(IntPair("7", 13900L))
                add(IntPair("8", 14100L))
                add(IntPair("9", 13200L))
            } else if (level == 5) {
                add(IntPair(winningTag, 9700L))
                add(IntPair("2", 15000L))
                add(IntPair("3", 14000L))
                add(IntPair("4", 13000L))
                add(IntPair("5", 13500L))
                add(IntPair("6", 13950L))
                add(IntPair("7", 13200L))
                add(IntPair("8", 13900L))
                add(IntPair("9", 14100L))
            }
            // Shuffling puts the winning tile in a random cell each time.
            shuffle()
        }

        columns = 3
        // Nine entries over three columns give three rows. The list size must stay a multiple of
        // columns so that columns * rows equals it; otherwise the binding loop would ask for a
        // child that does not exist.
        rows = tagList.size / columns
    }

    fun getStartLevel() = 5

    fun getEndLevel() = 1

    /**
     * Three rounds when the fragment reports a saved state, otherwise five.
     */
    override fun roundsCount() = if ((view as BaseLevelFragment<*>).isInSavedState()) 3 else 5

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel17Fragment

        // The title alternates between two strings depending on whether the round is even.
        if (!isEvenRound()) {
            fragment.animateAskTitle(StringResources.getString(2131820611))
        } else {
            fragment.animateAskTitle(StringResources.getString(2131820612))
        }

        val currentGrid = tagList

        fragment.clearAnimations()
        // The grid is rebuilt only when the tile count or column count no longer matches.
        // Otherwise the existing tiles are reused and only rebound below.
        if (fragment.gridLayout.childCount != currentGrid.size || columns != fragment.gridLayout.columnCount) {
            fragment.gridLayout.apply {
                removeAllViews()
                removeAllViewsInLayout()
                val defaultMargin = DimensionUtils.dpToPx(10f)

                GridLayoutHelper.setupGrid(this, columns, rows, defaultMargin)

                val count = columns * rows

                // Creates columns * rows tiles, e.g. 3 * 3 = 9. Each tile is clickable, uses the
                // fragment as its click listener and gets a selectable background.
                repeat(count) {
                    val imageView = SquareImageView(context).apply {
                        layoutParams = GridLayoutHelper.createLayoutParams(defaultMargin)
                        setOnClickListener(fragment)
                        isClickable = true
                        clearColorFilter()
                        background = fragment.getSelectableBackground()
                    }
                    addView(imageView)
                }
            }
        }

        fragment.gridLayout.apply {
            // Binds list entry i to child i, so the shuffled order becomes the on-screen order.
            // Visibility, animation and color filter are reset because a reused tile may still be
            // hidden by useHint or carry last round's state.
            currentGrid.forEachIndexed { index, holder ->
                (getChildAt(index) as SquareImageView).apply {
                    isVisible = true
                    setImageResource(2131165617)
                    tag = holder.first
                    clearAnimation()
                    clearColorFilter()
                    // Each tile's rotation gets its own number from the pair, which is the only
                    // per-tile difference besides the tag.
                    fragment.animateInfiniteRotationAnimation2(this, 0L, holder.second)
                }
            }
        }
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as AccuracyLevel17Fragment

        // Half the child count, rounded down: with nine tiles, 9 / 2 = 4 non-winning tiles are
        // hidden, which leaves the winner and four others.
        var remainingJunk = fragment.gridLayout.childCount / 2

        // Hide about half of the tiles that don't carry the winning tag, in random order
        val indexList = (0 until fragment.gridLayout.childCount).shuffled()
        // Visiting indices in shuffled order makes the hidden set random. The winning tile is
        // skipped, so it is never hidden.
        for (index in indexList) {
            val imageView = fragment.gridLayout.getChildAt(index) as SquareImageView

            if (winningTag != imageView.tag) {
                remainingJunk--

                imageView.apply {
                    clearAnimation()
                    // The rotation is cleared first so the tile stops spinning. isInvisible keeps
                    // the tile's space in the grid, so the remaining tiles do not shift.
                    isInvisible = true
                    invalidate()
                    postInvalidate()
                }

                // The decrement comes before this check, so exactly the quota is hidden when there
                // are enough non-winning tiles.
                if (remainingJunk <= 0) {
                    break
                }
            }
        }
    }
}
