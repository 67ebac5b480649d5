/*
 * Runs a memory level over a three-by-three grid of tiles that differ only in width.
 * prepareInBackground builds nine tagged widths, one of them unique and tagged with winningTag.
 * While isShowingPreview is true, onLevelPrepared lays out the grid and shows only the middle
 * cell. When the preview's mini timer ends, the flag flips and the same layout is shown in full so
 * the player can pick the remembered tile. onNext sets the flag back so the next round starts with
 * a new layout and preview. onSaveMeConsumed skips the preview and reuses the current layout.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel34Fragment
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.GridLayoutHelper
import app.game.ui.ActionRunnable
import throttle.ClickThrottle

class TilePercentLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
) {

    init {
        hasReward = true
        mode = 0
    }

    private var columnCount = 0
    private var rowCount = 0
    val winningTag = "1"
    /**
     * Points at the first entry added to tileList, the only pair tagged winningTag, so the preview
     * can show it wherever the shuffle puts it.
     */
    private var winningPair: Pair<String, Float>? = null
    private val tileList: ArrayList<Pair<String, Float>> = ArrayList()
    /**
     * True while the layout is being memorized. It decides whether prepareInBackground builds new
     * tiles and what onLevelPrepared shows.
     */
    var isShowingPreview = true

    override fun prepareInBackground() {
        // Once the preview is over the tiles are kept, so the grid shown for choosing has the same
        // widths and tags as the one memorized.
        if (!isShowingPreview) return

        tileList.clear()

        val percentList = ArrayList<Float>()
        var incrementalPercent = 0f

        when(levelNumber) {
            1,2,3,4,5 -> {
                (0..4).forEach { _ ->
                    incrementalPercent+= 0.07f
                    percentList.add(incrementalPercent)
                }
            }
        }

        percentList.shuffle()

        // After the shuffle the first value goes only to the winning tile. The other four values
        // are each used twice, for tags 2 to 9, so the winning width is the only one without a
        // twin among the nine tiles.
        tileList.add(Pair(winningTag, percentList[0]))
        winningPair = tileList[0]

        tileList.add(Pair("2", percentList[1]))
        tileList.add(Pair("3", percentList[2]))
        tileList.add(Pair("4", percentList[3]))
        tileList.add(Pair("5", percentList[4]))
        tileList.add(Pair("6", percentList[1]))
        tileList.add(Pair("7", percentList[2]))
        tileList.add(Pair("8", percentList[3]))
        tileList.add(Pair("9", percentList[4]))

        tileList.shuffle()

        columnCount = 3
        // Nine tiles over three columns give three rows.
        rowCount = tileList.size / columnCount
    }

    override fun resetState() {
        super.resetState()

        isShowingPreview = true
        (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
    }

    fun getRoundCount() = 5

    fun getPreviewCount() = 1

    override fun roundsCount() = 3

    override fun onLevelPrepared() {
        val fragment = requireView() as AccuracyLevel34Fragment
        val percentRatioList = tileList
        // winningPair is set only in prepareInBackground, so that must have run before the level
        // is laid out.
        val winning = winningPair!!
        val columns = columnCount
        val rows = rowCount
        val showingPreview = isShowingPreview

        fragment.clearAnimations()
        val gridLayout: GridLayout = fragment.getGridLayout()
        gridLayout.removeAllViews()
        gridLayout.removeAllViewsInLayout()
        GridLayoutHelper.setupGrid(gridLayout, columns, rows, 0)
        val tileCount = columns * rows
        for (i in 0 until tileCount) {
            val container = ConstraintLayout(gridLayout.context)
            container.layoutParams = GridLayoutHelper.cellLayoutParams(0)
            container.isClickable = false
            // A width of 0 with constraints on all four edges lets the percent width set below
            // decide the tile's size. The height of -2 is wrap-content.
            val params = ConstraintLayout.LayoutParams(0, -2)
            params.leftToLeft = 0
            params.rightToRight = 0
            params.topToTop = 0
            params.bottomToBottom = 0
            val tile = SquareImageView(gridLayout.context)
            tile.setOnClickListener(fragment)
            tile.isDuplicateParentStateEnabled = false
            tile.isClickable = true
            tile.layoutParams = params
            tile.background = fragment.getTileBackground()
            container.addView(tile)
            gridLayout.addView(container)
        }

        // During the preview only the middle cell shows the winning tile; afterwards every tile is shown.
        val middleIndex = if (tileCount % 2 == 0) tileCount / 2 else (tileCount - 1) / 2
        percentRatioList.forEachIndexed { index, _ ->
            val container = fragment.getGridLayout().getChildAt(index) as ViewGroup
            val tile = container.getChildAt(0) as SquareImageView
            val params = tile.layoutParams as ConstraintLayout.LayoutParams
            if (showingPreview) {
                if (middleIndex == index) {
                    tile.visibility = View.VISIBLE
                    tile.setImageResource(2131165622)
                    tile.tag = winning.first
                    // A tile's width is the cell width minus its percent: a value of 0.07 leaves
                    // 93 percent of the width, and 0.35 leaves 65 percent.
                    params.matchConstraintPercentWidth = 1 - winning.second
                } else {
                    tile.visibility = View.INVISIBLE
                }
            } else {
                params.matchConstraintPercentWidth = 1 - percentRatioList[index].second
                tile.visibility = View.VISIBLE
                // A tile whose tag is empty is left without an image.
                if (percentRatioList[index].first.isEmpty()) {
                    tile.setImageResource(0)
                } else {
                    tile.setImageResource(2131165622)
                }
            }
            tile.requestLayout()
            tile.invalidate()
            tile.tag = percentRatioList[index].first
        }

        // The preview asks the player to remember the location and calls onPreviewShown. The
        // choosing phase instead cancels any pending delayed start and asks for a tile.
        if(isShowingPreview) {
            (requireView() as AccuracyLevel34Fragment).setInstruction(R.string.remember_location)
            (requireView() as AccuracyLevel34Fragment).onLevelReset3()
            onPreviewShown()
        } else {
            (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
            (requireView() as AccuracyLevel34Fragment).setInstruction(R.string.choose_tile)
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // After the base handling, only the end of the preview reacts here: it switches to the
        // choosing phase and hides the level.
        if(!isShowingPreview) return

        isShowingPreview = false
        onLevelHidden()
    }

    override fun onNext() {
        // Returns to the preview so the next round's prepareInBackground builds a fresh layout.
        isShowingPreview = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()

        // While previewing, a delayed start is scheduled with 2500 once the level appears.
        // Otherwise any pending one is cancelled.
        if(isShowingPreview) {
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).cancelDelayedStart()
        }
    }

    override fun useHint() {
        super.useHint()

        // Hides half of the shown tiles that are not the winning one.
        val fragment = requireView() as AccuracyLevel34Fragment
        val tag = winningTag
        var shownCount = 0
        for (index in 0 until fragment.getGridLayout().childCount) {
            val container = fragment.getGridLayout().getChildAt(index) as ViewGroup
            // Counts the cells whose tile reports a nonzero background image.
            if ((container.getChildAt(0) as SquareImageView).getBackgroundImage() != 0) {
                shownCount++
            }
        }
        // The target is half the counted tiles, rounded down: nine shown tiles give 4.
        var tilesToHide = shownCount / 2
        @Suppress("UNCHECKED_CAST")
        for (number in (0 until fragment.gridLayout.childCount).shuffled() as List<Number>) {
            val index = number.toInt()
            val container = fragment.getGridLayout().getChildAt(index) as ViewGroup
            val tile = container.getChildAt(0) as SquareImageView
            // Cells are visited in random order. The winning tile, hidden tiles and tiles with no
            // background image are skipped, so only visible non-winning tiles lose their image.
            if (tag == tile.tag || tile.visibility != View.VISIBLE || tile.getBackgroundImage() == 0) {
                continue
            }
            tilesToHide--
            tile.clearAnimation()
            tile.setImageResource(0)
            tile.invalidate()
            tile.postInvalidate()
            if (tilesToHide <= 0) {
                break
            }
        }
    }

    override fun onSaveMeConsumed() {
        onContinue()
        (requireView() as AccuracyLevel34Fragment).onLevelReset3()
        // Skips the preview: the round resumes in the choosing phase with the tiles already built.
        // The throttle's last click time is cleared before the grid slides out to the left and
        // back in from the right over 220 each way.
        isShowingPreview = false
        ClickThrottle.lastClickTime = 0L

        val fragment = requireView() as AccuracyLevel34Fragment
        fragment.animateOutToLeftInFromRight(ActionRunnable(6), fragment.getGridLayout(), fragment.getGridLayout(), 220L, 220L)
    }

    /**
     * The preview is on screen: on round 2 the player learns that a tap skips it.
     */
    private fun onPreviewShown() = showSkipMemorizeToastIfNeeded()
}
