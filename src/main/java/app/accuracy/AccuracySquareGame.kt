/*
 * Runs a five-round accuracy game on a three-column grid of twelve squares whose widths differ
 * slightly, one of them tagged as the answer. prepareInBackground fills percentRatioList with
 * twelve tag-to-ratio pairs for the level, shuffles them and derives the grid size.
 * onLevelPrepared rebuilds the grid cells and gives the square at each child index the tag and
 * width of the pair at the same list index. useHint later finds the answer by that tag and hides
 * half as many other squares as the grid has cells.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel39Fragment_28 as AccuracyLevel39Fragment

class AccuracySquareGame(executionContext : SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory)
    : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * Pairs of tag and shrink ratio; a square's width is 1 minus its ratio, as a fraction of its
     * cell. After the shuffle, the list order is the order of the squares among the grid's
     * children.
     */
    val percentRatioList = mutableListOf<Pair<String, Float>>()
    var columnCount = 0
    /**
     * Derived in prepareInBackground; with twelve pairs and three columns, rowCount is 12 / 3 = 4.
     */
    var rowCount = 0
    /**
     * Tag of the answer square, whose pair each level adds first, before the shuffle. In levels 1,
     * 3 and 5 it has the lowest ratio and so the widest square (level 1: 1 − 0.08 = 0.92 of the
     * cell). In levels 2 and 4 it has the highest ratio and so the narrowest square (level 2:
     * 0.65).
     */
    val winningTag = "1"

    override fun roundsCount(): Int {
        return 5
    }

    fun getRoundCount(): Int {
        return 5
    }

    fun getFirstLevel(): Int {
        return 1
    }

    override fun prepareInBackground() {
        // The list is kept between rounds and each level appends twelve pairs, so clearing it
        // first stops the grid from growing by twelve every round.
        percentRatioList.clear()

        if(levelNumber == 1) {
            percentRatioList.add(winningTag to 0.08f)
            percentRatioList.add("2" to 0.13f)
            percentRatioList.add("3" to 0.15f)
            percentRatioList.add("4" to 0.14f)
            percentRatioList.add("5" to 0.16f)
            percentRatioList.add("6" to 0.17f)
            percentRatioList.add("7" to 0.18f)
            percentRatioList.add("8" to 0.19f)
            percentRatioList.add("9" to 0.21f)
            percentRatioList.add("10" to 0.20f)
            percentRatioList.add("11" to 0.19f)
            percentRatioList.add("12" to 0.18f)
        }
        else if(levelNumber == 2) {
            percentRatioList.add(winningTag to 0.350f)
            percentRatioList.add("2" to 0.260f)
            percentRatioList.add("3" to 0.270f)
            percentRatioList.add("4" to 0.280f)
            percentRatioList.add("5" to 0.275f)
            percentRatioList.add("6" to 0.265f)
            percentRatioList.add("7" to 0.290f)
            percentRatioList.add("8" to 0.235f)
            percentRatioList.add("9" to 0.240f)
            percentRatioList.add("10" to 0.200f)
            percentRatioList.add("11" to 0.240f)
            percentRatioList.add("12" to 0.160f)
        }
        else if(levelNumber == 3) {
            percentRatioList.add(winningTag to 0.236f)
            percentRatioList.add("2" to 0.277f)
            percentRatioList.add("3" to 0.279f)
            percentRatioList.add("4" to 0.270f)
            percentRatioList.add("5" to 0.285f)
            percentRatioList.add("6" to 0.299f)
            percentRatioList.add("7" to 0.271f)
            percentRatioList.add("8" to 0.269f)
            percentRatioList.add("9" to 0.270f)
            percentRatioList.add("10" to 0.280f)
            percentRatioList.add("11" to 0.278f)
            percentRatioList.add("12" to 0.279f)
        }
        else if(levelNumber == 4) {
            percentRatioList.add(winningTag to 0.3390f)
            percentRatioList.add("2" to 0.3050f)
            percentRatioList.add("3" to 0.3060f)
            percentRatioList.add("4" to 0.3070f)
            percentRatioList.add("5" to 0.3080f)
            percentRatioList.add("6" to 0.3090f)
            percentRatioList.add("7" to 0.3100f)
            percentRatioList.add("8" to 0.3110f)
            percentRatioList.add("9" to 0.3120f)
            percentRatioList.add("10" to 0.3090f)
            percentRatioList.add("11" to 0.3120f)
            percentRatioList.add("12" to 0.3150f)
        }
        else if(levelNumber == 5) {
            percentRatioList.add(winningTag to 0.1020f)
            percentRatioList.add("2" to 0.1280f)
            percentRatioList.add("3" to 0.1275f)
            percentRatioList.add("4" to 0.1385f)
            percentRatioList.add("5" to 0.1400f)
            percentRatioList.add("6" to 0.1450f)
            percentRatioList.add("7" to 0.1420f)
            percentRatioList.add("8" to 0.1340f)
            percentRatioList.add("9" to 0.1420f)
            percentRatioList.add("10" to 0.200f)
            percentRatioList.add("11" to 0.190f)
            percentRatioList.add("12" to 0.180f)
        }

        // Shuffling moves the answer to a random grid position; the tags keep it identifiable.
        percentRatioList.shuffle()

        columnCount = 3
        // Integer division; a levelNumber outside 1..5 adds no pairs, which gives rowCount 0 and
        // an empty grid.
        rowCount = percentRatioList.size / columnCount
    }

    /**
     * Needs the results of prepareInBackground: it rebuilds the grid as columnCount × rowCount
     * cells, then styles one square per list entry.
     */
    override fun onLevelPrepared() {
        val accuracyGameHost = view as AccuracyLevel39Fragment

        if (isEvenRound())
            accuracyGameHost.animateAskTitle(StringResources.getString(2131820614))
        else
            accuracyGameHost.animateAskTitle(StringResources.getString(2131820613))

        with(accuracyGameHost) {
            clearAnimations()

            val gridLayout: GridLayout = accuracyGameHost.gridLayout

            // Old cells are removed because the grid is rebuilt on every round.
            gridLayout.removeAllViews()
            gridLayout.removeAllViewsInLayout()

            val cellSize = DimensionUtils.dpToPx(10.0f)
            GridLayoutHelper.setupGrid(gridLayout, columnCount, rowCount, cellSize)

            val objectCount = columnCount * rowCount

            // Each cell is a ConstraintLayout holding one SquareImageView. Inside with, this is
            // the fragment, so setOnClickListener(this) sends every square's clicks to the
            // fragment.
            for(objIndex in 0 until objectCount){
                val cellLayout = ConstraintLayout(gridLayout.context)
                cellLayout.layoutParams = GridLayoutHelper.cellLayoutParams(cellSize)
                cellLayout.isClickable = false

                // A width of 0, with the view constrained to all four sides of the cell, makes the
                // width match-constraint. That lets matchConstraintPercentWidth set it later as a
                // fraction of the cell.
                val objParams = ConstraintLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                objParams.topToTop = 0
                objParams.bottomToBottom = 0
                objParams.startToStart = 0
                objParams.endToEnd = 0

                val squareView = SquareImageView(gridLayout.context)
                squareView.setOnClickListener(this)
                squareView.isDuplicateParentStateEnabled = false
                squareView.isClickable = true
                squareView.layoutParams = objParams
                squareView.background = getSelectableBorderlessBackground()
                cellLayout.addView(squareView)

                gridLayout.addView(cellLayout)
            }
        }

        // Child i of the grid receives pair i of the list. This needs objectCount to be at least
        // the list size, which holds because rowCount was derived from that size.
        for(index in percentRatioList.indices){
            val squareImageView = (accuracyGameHost.gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            squareImageView.visibility = View.VISIBLE

            squareImageView.setImageResource(R.drawable.square_background)

            //this is the category
            squareImageView.tag = percentRatioList[index].first

            val objParams = squareImageView.layoutParams as ConstraintLayout.LayoutParams
            // A higher ratio gives a narrower square; for example, 0.21 gives 0.79 of the cell
            // width. The params are changed after the view is attached, so a new layout pass is
            // requested.
            objParams.matchConstraintPercentWidth = 1 - percentRatioList[index].second
            squareImageView.requestLayout()
            squareImageView.invalidate()
        }
    }

    /**
     * Hides randomly chosen squares other than the answer, half the child count in all. With
     * twelve cells, count starts at 6 and the pre-decrement stops the loop after the sixth hidden
     * square, leaving the answer and five others visible.
     */
    override fun useHint() {
        super.useHint()

        val accuracyGameHost = view as AccuracyLevel39Fragment

        val winningCategory = winningTag
        var count = (accuracyGameHost.gridLayout.childCount / 2)
        for(index in (0 until accuracyGameHost.gridLayout.childCount).shuffled()){
            val squareImageView = (accuracyGameHost.gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            // The tag holds the String from percentRatioList, so equality with winningTag
            // identifies the answer's cell.
            if(winningCategory == squareImageView.tag)
                continue

            squareImageView.clearAnimation()
            squareImageView.visibility = View.INVISIBLE
            squareImageView.invalidate()
            squareImageView.postInvalidate()
            if(--count <= 0) break
        }

    }
}
