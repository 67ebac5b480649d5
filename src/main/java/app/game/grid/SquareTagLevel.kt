/*
 * Runs a tag-spotting round on a square image grid. For levels 1 to 5, prepareInBackground builds
 * twelve tags (one winning tag and eleven decoys), pairs each with a reveal delay, shuffles them
 * and derives the grid shape. onLevelPrepared then builds or reuses the cells and schedules each
 * tag's reveal after its own delay, and useHint hides about half of the visible decoys. The fields
 * columns, rows and tagList are shared: prepareInBackground fills them and onLevelPrepared reads
 * them, which needs the view to be an AttentionToDetailsLevel41Fragment.
 */
package app.game.grid

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.dispatch.RunnableTask
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment

open class SquareTagLevel(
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
     * Grid width and height, both set in prepareInBackground. onLevelPrepared compares columns
     * with the layout's column count to decide whether to rebuild the grid.
     */
    @JvmField
    var columns: Int = 0
    @JvmField
    var rows: Int = 0
    /**
     * The hint never hides this tag. In each of the five level lists it has the largest delay, so
     * it is always the last tag revealed.
     */
    @JvmField
    val winningTag = "1"

    /**
     * The rounds read first (the base's mode, net pauseReadTextRounds) as the 142 twin (levels3
     * AttentionToDetailsVariantFragment) names them; it sets 0, as the net 142 twin does.
     */
    var hideNonWinning: Int
        get() = mode
        set(value) {
            mode = value
        }
    /**
     * Pairs of tag text and reveal delay in milliseconds, kept in shuffled order. List position i
     * drives grid cell i.
     */
    @JvmField
    val tagList: ArrayList<IntPair<String, Long>> = ArrayList()

    override fun prepareInBackground() {
        // Clearing first makes a repeated preparation replace the tags rather than append to them.
        // A level outside 1 to 5 leaves the list empty.
        tagList.clear()

        val n = level
        val tags = ArrayList<IntPair<String, Long>>()
        // Delays are absolute milliseconds from scheduling, not gaps between tags. Level 1 runs
        // from 5000 to the winning tag at 6100. Level 5 puts six decoys at 2800, only 80 ms before
        // the winner at 2880. Level 3 mixes offsets below and above 3000, so decoy 10 shows first,
        // at 2150.
        when (n) {
            1 -> {
                tags.add(IntPair("12", 5000L))
                tags.add(IntPair("2", 5000L + 40))
                tags.add(IntPair("3", 5000L + 70))
                tags.add(IntPair("4", 5000L + 90))
                tags.add(IntPair("5", 5000L + 100))
                tags.add(IntPair("6", 5000L + 200))
                tags.add(IntPair("7", 5000L + 300))
                tags.add(IntPair("8", 5000L + 500))
                tags.add(IntPair("9", 5000L + 650))
                tags.add(IntPair("10", 5000L + 800))
                tags.add(IntPair("11", 5000L + 950))
                tags.add(IntPair(winningTag, 5000L + 1100))
            }
            2 -> {
                tags.add(IntPair("12", 3000L))
                tags.add(IntPair("2", 3000L + 40))
                tags.add(IntPair("3", 3000L + 70))
                tags.add(IntPair("4", 3000L + 90))
                tags.add(IntPair("5", 3000L + 100))
                tags.add(IntPair("6", 3000L + 200))
                tags.add(IntPair("7", 3000L + 300))
                tags.add(IntPair("8", 3000L + 400))
                tags.add(IntPair("9", 3000L + 500))
                tags.add(IntPair("10", 3000L + 600))
                tags.add(IntPair("11", 3000L + 700))
                tags.add(IntPair(winningTag, 3000L + 800))
            }
            3 -> {
                tags.add(IntPair("12", 3000L))
                tags.add(IntPair("2", 3000L - 100))
                tags.add(IntPair("3", 3000L - 150))
                tags.add(IntPair("4", 3000L - 200))
                tags.add(IntPair("5", 3000L))
                tags.add(IntPair("6", 3000L + 200))
                tags.add(IntPair("7", 3000L + 200))
                tags.add(IntPair("8", 3000L + 200))
                tags.add(IntPair("9", 3000L + 800))
                tags.add(IntPair("10", 3000L - 850))
                tags.add(IntPair("11", 3000L + 900))
                tags.add(IntPair(winningTag, 3000L + 990))
            }
            4 -> {
                tags.add(IntPair("12", 1500L))
                tags.add(IntPair("2", 1500L + 30))
                tags.add(IntPair("3", 1500L + 60))
                tags.add(IntPair("4", 1500L + 90))
                tags.add(IntPair("5", 1500L + 120))
                tags.add(IntPair("6", 1500L + 150))
                tags.add(IntPair("7", 1500L + 180))
                tags.add(IntPair("8", 1500L + 240))
                tags.add(IntPair("9", 1500L + 300))
                tags.add(IntPair("10", 1500L + 370))
                tags.add(IntPair("11", 1500L + 450))
                tags.add(IntPair(winningTag, 1500L + 530))
            }
            5 -> {
                tags.add(IntPair("12", 1000L))
                tags.add(IntPair("2", 1000L + 500))
                tags.add(IntPair("3", 1000L + 550))
                tags.add(IntPair("4", 1000L + 1500))
                tags.add(IntPair("5", 1000L + 1600))
                tags.add(IntPair("6", 1000L + 1800))
                tags.add(IntPair("7", 1000L + 1800))
                tags.add(IntPair("8", 1000L + 1800))
                tags.add(IntPair("9", 1000L + 1800))
                tags.add(IntPair("10", 1000L + 1800))
                tags.add(IntPair("11", 1000L + 1800))
                tags.add(IntPair(winningTag, 1000L + 1880))
            }
        }

        // Shuffling the pairs moves tags to random cells while each tag keeps its own delay,
        // because text and delay travel together.
        Collections.shuffle(tags)
        tagList.addAll(tags)

        columns = 3
        // Integer division: 12 tags over 3 columns give 4 rows, and an empty list gives 0.
        rows = tagList.size / columns
    }

    override fun roundsCount(): Int {
        return 5
    }

    fun getLevelType(): Int {
        return 1
    }

    fun getTypeCount(): Int {
        // Needs the view to be a BaseLevelFragment. Returns 3 while it reports a saved state,
        // otherwise 5.
        return if ((view() as BaseLevelFragment<*>).isInSavedState()) {
            3
        } else 5
    }

    final override fun onLevelPrepared() {

        // Descending levels (isTimeLimited true) get the hard description and all others the easy
        // one.
        if (isTimeLimited()) {
            (view() as AttentionToDetailsLevel41Fragment).animateAskTitle(StringResources.getString(R.string.selecet_hard))
        } else {
            (view() as AttentionToDetailsLevel41Fragment).animateAskTitle(StringResources.getString(R.string.select_easy))
        }

        // Local copies of the shared fields. The local columns and rows shadow the properties for
        // the rest of this method.
        val tags = tagList
        val columns = this.columns
        val rows = this.rows
        val fragment = view() as AttentionToDetailsLevel41Fragment
        fragment.clearAnimations()
        // Cells are rebuilt only when the cell count or the column count no longer matches the
        // prepared tags. For example, a new round with 12 tags on 3 columns reuses the existing
        // cells, and the loop below resets them.
        if (fragment.gridLayout.childCount != tags.size || columns != fragment.gridLayout.columnCount) {
            val gridLayout = fragment.gridLayout
            gridLayout.removeAllViews()
            gridLayout.removeAllViewsInLayout()
            // A 10 dp gap, converted to pixels, is used both for the grid setup and for each
            // cell's layout params.
            val space = DimensionUtils.dpToPx(10f)
            GridLayoutHelper.setupGrid(
                gridLayout,
                columns,
                rows,
                space
            )
            val total = columns * rows
            for (i in 0 until total) {
                val item = SquareImageView(gridLayout.context)
                item.layoutParams = GridLayoutHelper.createItemLayoutParams(space)
                item.setOnClickListener(fragment)
                item.isClickable = true
                item.clearColorFilter()
                item.background = fragment.getSelectableBorderlessBackground()
                gridLayout.addView(item)
            }
        }

        // Cell i shows tag i. Each cell is reset first, because a reused cell may still carry an
        // animation or colour filter from the previous round.
        tags.forEachIndexed { index, entry ->
            val item = fragment.gridLayout.getChildAt(index) as SquareImageView
            item.clearAnimation()
            item.clearColorFilter()

            // An empty tag string leaves the cell invisible, but the cell still keeps its place in
            // the grid.
            if (entry.first.isEmpty()) {
                item.visibility = View.INVISIBLE
            } else {
                item.visibility = View.VISIBLE
                item.setImageResource(R.drawable.ic_tag)
                // The view tag holds the tag text. useHint compares it with winningTag so the
                // winning cell is spared.
                item.setTag(entry.first)
                val pendingTasks = fragment.pendingCallbacks
                // The task is always kept in the fragment's pendingCallbacks. It is posted with
                // the tag's delay only when inflatedView exists. last() is the task just added.
                pendingTasks.add(RunnableTask(10, fragment, item))
                val view = fragment.inflatedView
                // Each tag appears after its own delay
                view?.postDelayed(
                    pendingTasks.last() as Runnable,
                    entry.second
                )

            }
        }
    }

    final override fun useHint() {
        super.useHint()

        val tag = winningTag
        val fragment = (view() as AttentionToDetailsLevel41Fragment)

        // The count includes the winning cell, so toHide is half of all visible cells.
        var visibleCount = 0

        for (index in 0 until fragment.gridLayout.childCount) {
            if (fragment.gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                visibleCount++
            }
        }
        // Hide half of the visible tags, never the winning one
        var toHide = visibleCount / 2
        // Random order makes the hidden decoys differ from one hint to the next. The count is
        // checked only after a hide, so one decoy is hidden even when toHide starts at 0. For
        // example, 5 visible cells give toHide 2 and hide two decoys. A single visible decoy gives
        // toHide 0 and is still hidden.
        for (index in (0 until fragment.gridLayout.childCount).shuffled()) {
            val item = fragment.gridLayout.getChildAt(index) as SquareImageView
            if (tag != item.tag) {
                if (item.visibility == View.VISIBLE) {
                    toHide--
                    item.clearAnimation()
                    item.visibility = View.INVISIBLE
                    item.invalidate()
                    item.postInvalidate()
                    if (toHide <= 0) {
                        break
                    }
                }
            }
        }
    }

    /**
     * The round is under way (the original checkIsGameStarted): a tag's delayed reveal (RunnableTask kind 10) only shows
     * while it is, never after the level ended.
     */
    val isTagged: Boolean
        get() = isReady && !isFinished

    /**
     * Subclasses can override this. The base returns false, so onLevelPrepared shows the easy
     * title.
     */
    open fun isTimeLimited(): Boolean {
        return false
    }

}
