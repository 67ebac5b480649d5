/*
 * Runs a memory level where twelve tagged square cells spin in a three-column grid and hints can
 * hide some of them. prepareInBackground fills tagList for the current level, shuffles it and sets
 * the grid size. onLevelPrepared then reuses or rebuilds the fragment's grid and gives each child,
 * by index, the tag and spin value at the same tagList index. useHint later finds cells by that
 * tag. prepareInBackground has to run before onLevelPrepared, since both read tagList, columns and
 * rows.
 */
package app.accuracy

import android.view.View
import androidx.gridlayout.widget.GridLayout
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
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
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel26Fragment

class TagGridLevel(
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    init {
        mode = 7
    }

    /**
     * The tag that useHint never hides. In every level list it is the first pair added.
     */
    val winningTag = "1"

    /**
     * Each pair holds a cell tag and the value passed to animateInfiniteRotationAnimation2 for
     * that cell. The list is cleared and refilled on each preparation.
     */
    val tagList = ArrayList<IntPair<String, Long>>()
    /**
     * Stays 0 until prepareInBackground runs. After that it is always 3.
     */
    var columns = 0
    var rows = 0

    override fun prepareInBackground() {
        tagList.clear()

        // Each of levels 1 to 5 adds exactly twelve pairs tagged "1" to "12". Any other level
        // leaves tagList empty, so rows becomes 0 and the grid is rebuilt with no cells.
        if (level == 1) {
            tagList.add(IntPair(winningTag, 2500L))
            tagList.add(IntPair("2", 5000L))
            tagList.add(IntPair("3", 3300L))
            tagList.add(IntPair("4", 4250L))
            tagList.add(IntPair("5", 5250L))
            tagList.add(IntPair("6", 6200L))
            tagList.add(IntPair("7", 5100L))
            tagList.add(IntPair("8", 5400L))
            tagList.add(IntPair("9", 4550L))
            tagList.add(IntPair("10", 4350L))
            tagList.add(IntPair("11", 4450L))
            tagList.add(IntPair("12", 4550L))
        } else if (level == 2) {
            tagList.add(IntPair(winningTag, 7300L))
            tagList.add(IntPair("2", 6000L))
            tagList.add(IntPair("3", 6300L))
            tagList.add(IntPair("4", 6250L))
            tagList.add(IntPair("5", 5250L))
            tagList.add(IntPair("6", 5200L))
            tagList.add(IntPair("7", 4000L))
            tagList.add(IntPair("8", 4400L))
            tagList.add(IntPair("9", 3550L))
            tagList.add(IntPair("10", 3650L))
            tagList.add(IntPair("11", 3750L))
            tagList.add(IntPair("12", 3850L))
        } else if (level == 3) {
            tagList.add(IntPair(winningTag, 1700L))
            tagList.add(IntPair("2", 2100L))
            tagList.add(IntPair("3", 2200L))
            tagList.add(IntPair("4", 2850L))
            tagList.add(IntPair("5", 3050L))
            tagList.add(IntPair("6", 3200L))
            tagList.add(IntPair("7", 3600L))
            tagList.add(IntPair("8", 3400L))
            tagList.add(IntPair("9", 2550L))
            tagList.add(IntPair("10", 2570L))
            tagList.add(IntPair("11", 2650L))
            tagList.add(IntPair("12", 2350L))
        } else if (level == 4) {
            tagList.add(IntPair(winningTag, 15500L))
            tagList.add(IntPair("2", 14000L))
            tagList.add(IntPair("3", 13000L))
            tagList.add(IntPair("4", 12500L))
            tagList.add(IntPair("5", 12050L))
            tagList.add(IntPair("6", 13500L))
            tagList.add(IntPair("7", 13900L))
            tagList.add(IntPair("8", 14100L))
            tagList.add(IntPair("9", 13200L))
            tagList.add(IntPair("10", 13000L))
            tagList.add(IntPair("11", 13100L))
            tagList.add(IntPair("12", 12600L))
        } else if (level == 5) {
            tagList.add(IntPair(winningTag, 11700L))
            tagList.add(IntPair("2", 15000L))
            tagList.add(IntPair("3", 14000L))
            tagList.add(IntPair("4", 13000L))
            tagList.add(IntPair("5", 12500L))
            tagList.add(IntPair("6", 12050L))
            tagList.add(IntPair("7", 13500L))
            tagList.add(IntPair("8", 13900L))
            tagList.add(IntPair("9", 13700L))
            tagList.add(IntPair("10", 14000L))
            tagList.add(IntPair("11", 14800L))
            tagList.add(IntPair("12", 14500L))
        }

        // The list order decides grid position, because onLevelPrepared maps tagList index i to
        // child i. Shuffling therefore moves the winning tag to a new cell each time.
        tagList.shuffle()

        columns = 3
        // Integer division: 12 tags / 3 columns = 4 rows, so columns * rows matches the twelve
        // tags.
        rows = tagList.size / columns
    }

    override fun roundsCount(): Int {
        return 5
    }

    fun getMaxAttempts(): Int {
        return 1
    }

    @JvmName("levelNumberOfLevel") // the base property's getter has this JVM signature
    fun getLevelNumber(): Int {
        return 5
    }

    override fun onLevelPrepared() {
        // Odd rounds set this to true and show memo_messag_3. Even rounds show memo_messag_2.
        val correctAnswer = !isEvenRound()

        if (correctAnswer) {
            levelView()
                    .showMessage(StringResources.getString(R.string.memo_messag_3))
        } else {
            levelView()
                    .showMessage(StringResources.getString(R.string.memo_messag_2))
        }

        // The cast throws if the attached view is a different fragment type.
        val fragment = levelView() as AccuracyLevel26Fragment
        // Clears the previous round's animations before the cells are reused or replaced.
        fragment.clearAnimations()

        // Rebuild the grid only when its cell count or column count no longer matches
        if (fragment.getGridLayout().childCount != tagList.size || columns != fragment.getGridLayout().columnCount) {
            val layout: GridLayout = fragment.getGridLayout()
            // Both clearing calls run before any new cell is added, so the layout starts empty.
            layout.removeAllViews()
            layout.removeAllViewsInLayout()
            // The same pixel margin goes to the grid setup and to every cell's layout params.
            val margin = DimensionUtils.dpToPx(10.0f)
            GridLayoutHelper.setupGrid(layout, columns, rows, margin)
            val cellCount = columns * rows
            // With twelve tags this creates 3 * 4 = 12 children. The tagging loop below needs at
            // least one child per tagList entry.
            for (i in 0 until cellCount) {
                val view = SquareImageView(layout.context)
                view.layoutParams = GridLayoutHelper.createCellLayoutParams(margin)
                // Every cell reports its clicks to the fragment, which gets the clicked view and
                // can read the tag set below.
                view.setOnClickListener(fragment)
                view.isClickable = true
                view.clearColorFilter()
                view.background = fragment.getCellBackground()
                layout.addView(view)
            }
        }

        // Each cell gets its tag and spins with the duration paired to that tag
        tagList.forEachIndexed { index, pair ->
            val view = fragment.getGridLayout().getChildAt(index) as SquareImageView
            // A reused grid may still hold cells that useHint made invisible in an earlier round,
            // so each one is shown again.
            view.visibility = View.VISIBLE
            // Every cell gets the same image, so cells differ only by tag and by spin value.
            view.setImageResource(2131165622)
            // This is the value useHint compares against winningTag.
            view.tag = pair.first
            view.clearAnimation()
            view.clearColorFilter()
            fragment.animateInfiniteRotationAnimation2(view, 0L, pair.second)
        }
    }

    override fun useHint() {
        super.useHint()

        val levelView = levelView() as AccuracyLevel26Fragment

        // Cells carrying this tag are skipped, so the winning cell always stays visible.
        val tagToRemove = winningTag
        // Half the child count, rounded down: 12 cells gives 6 cells to hide, leaving the winner
        // and 5 others.
        var nbToRemove = levelView.getGridLayout().childCount / 2

        // The random order means a different set of non-winning cells is hidden on each hint.
        val shuffledIndexes = (0 until levelView.getGridLayout().childCount).shuffled()
        for (index in shuffledIndexes) {
            val view = levelView.getGridLayout().getChildAt(index) as SquareImageView
            if (tagToRemove != view.tag) {
                --nbToRemove

                view.clearAnimation()
                // INVISIBLE keeps the cell's grid slot, so the remaining cells do not shift
                // position.
                view.visibility = View.INVISIBLE
                view.invalidate()
                // invalidate redraws on the current thread, and postInvalidate also queues a
                // redraw through the view's message loop.
                view.postInvalidate()


                // Stops as soon as the quota is used up. With 12 cells this happens on the sixth
                // non-winning cell hidden.
                if (nbToRemove <= 0) {
                    break
                }
            }
        }
    }

    /**
     * The level screen this presenter draws on.
     */
    private fun levelView() = view as AccuracyLevel26Fragment
}
