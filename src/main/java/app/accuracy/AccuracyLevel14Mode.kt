/*
 * Runs a two-phase level on a 3×3 grid. In the first phase a single image is shown in the centre
 * cell, sized by the winning entry's ratio. In the second phase five images of different sizes
 * appear in a cross shape. prepareInBackground builds percentRatioList and answer only while
 * isAnswering is true, so the second phase reuses the same entries. onLevelPrepared then builds or
 * reuses the grid cells and sets up each cell from the list for the current phase. onMiniTimerEnd
 * and onSaveMeConsumed switch to the second phase, while resetState and restart set the first
 * again. useHint clears half of the shown images, skipping the one tagged winningTag.
 */
package app.accuracy

import app.game.ui.ActionRunnable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel14Fragment_11 as AccuracyLevel14Fragment
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.GridLayoutHelper

class AccuracyLevel14Mode(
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
    localUserProfileFactory
) {

    val typeId: Int
        get() = 1

    init {
        hasReward = true
        mode = 0
    }

    /**
     * Entry carrying winningTag. It is read with !! in onLevelPrepared, so a first-phase
     * prepareInBackground must have run before the level is displayed.
     */
    private var answer: IntPair<String, Float>? = null
    val winningTag = "1"
    /**
     * Grid entries in row-major order, each a tag and a size ratio; an empty tag marks a filler
     * cell with no image.
     */
    private val percentRatioList = ArrayList<IntPair<String, Float>>()

    private var columns = 0
    private var rows = 0
    /**
     * True in the first phase (one centre image), false in the second (full grid). Nearly every
     * method here branches on it.
     */
    var isAnswering = true
    val levelKind: Int
        get() = 5
    val stepCount: Int
        get() = 2
    /**
     * Reports stepCount, so 2 rounds.
     */
    override fun roundsCount(): Int = stepCount
    override fun prepareInBackground() {

        // Entries are rebuilt only in the first phase, so the second phase shows the same ratios
        // and tags the player has just seen.
        if (isAnswering) {
            percentRatioList.clear()
            val list = mutableListOf<Float>()


            // 0.02 is always one of the five ratios; it is the smallest, and the image drawn with
            // it is the widest, at 98% of its cell.
            list.add(0.02f)

            // Every level branch adds the same four ratios, 0.12, 0.24, 0.36 and 0.48 (as
            // accumulated floats). For levels 1 to 5 the list therefore holds five values.
            if (level == 1) {
                var i = 0f
                val increment = 0.12f
                for (j in 1..4) {
                    i+= increment
                    list.add(i)
                }

            } else if (level == 2) {
                var i = 0f
                val increment = 0.12f

                for (j in 1..4) {
                    i+= increment
                    list.add(i)
                }
            } else if (level == 3) {
                var i = 0f
                val increment = 0.12f

                for (j in 1..4) {
                    i+= increment
                    list.add(i)
                }
            } else if (level == 4) {
                var i = 0f
                val increment = 0.12f

                for (j in 1..4) {
                    i+= increment
                    list.add(i)
                }
            } else if (level == 5) {
                var i = 0f
                val increment = 0.12f

                for (j in 1..4) {
                    i+= increment
                    list.add(i)
                }
            }

            list.shuffle()
            // After shuffling, the first ratio goes to the winner. For example, if it is 0.36, the
            // winning image is drawn at 64% of its cell width.
            percentRatioList.add(IntPair(winningTag, list[0]))
            answer = percentRatioList[0]
            percentRatioList.add(IntPair("2", list[1]))
            percentRatioList.add(IntPair("3", list[2]))
            percentRatioList.add(IntPair("4", list[3]))
            percentRatioList.add(IntPair("5", list[4]))

            // The second shuffle places the winner at a random one of the five image positions.
            percentRatioList.shuffle()

            // Empty cells fill the grid around the five images
            val emptyFillIn = ""
            // The insertions turn five entries into nine: [E,a,E,b,c,d,E,e,E]. Laid out three per
            // row, the images form a cross, with c in the centre. The fillers reuse ratios list[1]
            // to list[4], but their empty tags make them show no image.
            percentRatioList.add(0, IntPair(emptyFillIn, list[1]))
            percentRatioList.add(2, IntPair(emptyFillIn, list[2]))
            percentRatioList.add(6, IntPair(emptyFillIn, list[3]))
            percentRatioList.add(IntPair(emptyFillIn, list[4]))

            columns = 3
            // 9 entries / 3 columns gives 3 rows.
            rows = percentRatioList.size / columns
        }
    }

    override fun onLevelPrepared() {
        val fragment = view   as AccuracyLevel14Fragment
        val numbersListCopy = percentRatioList
        val answerCopy = answer!!
        val columns = this.columns
        val rows = this.rows
        val isAnswering = this.isAnswering

        val listener: View.OnClickListener = fragment

        fragment.clearAnimations()
        // Rebuild the grid only when its shape no longer matches the list
        if (fragment.gridLayout.childCount != numbersListCopy.size || columns != fragment.gridLayout.columnCount) {
            val gridLayout = fragment.gridLayout
            gridLayout.removeAllViews()
            gridLayout.removeAllViewsInLayout()
            GridLayoutHelper.setupGrid(gridLayout, columns, rows, 0)
            for (index in 0 until columns * rows) {
                val cellLayout = ConstraintLayout(gridLayout.context)
                cellLayout.layoutParams = GridLayoutHelper.cellLayoutParams(0)
                cellLayout.isClickable = false
                // Width 0 with all four sides constrained to the parent lets
                // matchConstraintPercentWidth set the image width as a fraction of the cell.
                val imageParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageParams.leftToLeft = 0
                imageParams.rightToRight = 0
                imageParams.topToTop = 0
                imageParams.bottomToBottom = 0
                val imageView = SquareImageView(gridLayout.context)
                // The fragment is the click listener for every image; clicked cells can be told
                // apart by their tag.
                imageView.setOnClickListener(listener)
                imageView.setDuplicateParentStateEnabled(false)
                imageView.isClickable = true
                imageView.layoutParams = imageParams
                imageView.background = fragment.getSelectableBackground()
                cellLayout.addView(imageView)
                gridLayout.addView(cellLayout)
            }
        }

        // Middle cell of the grid, where the single image is shown while answering
        val cellCount = columns * rows
        // With 9 cells the odd branch gives (9 - 1) / 2 = 4, the centre of the 3×3 grid and the
        // middle image of the cross.
        val linearBigButtons = if (cellCount % 2 == 0) cellCount / 2 else (cellCount - 1) / 2

        for (i in numbersListCopy.indices) {
            // Child i matches list entry i because the grid was built with columns * rows cells,
            // which equals the list size.
            val linearLayout = fragment.gridLayout.getChildAt(i) as ViewGroup
            val cardBackgroundView = linearLayout.getChildAt(0) as SquareImageView
            val layoutParams = cardBackgroundView.layoutParams as ConstraintLayout.LayoutParams

            if (isAnswering) {
                if (linearBigButtons == i) {
                    cardBackgroundView.visibility = View.VISIBLE
                    cardBackgroundView.setImageResource(R.drawable.base_grid_image)
                    cardBackgroundView.tag = answerCopy.first

                    // A larger ratio gives a smaller image. For example, a ratio of 0.24 gives 76%
                    // of the cell width.
                    layoutParams.matchConstraintPercentWidth = 1 - answerCopy.second

                } else {
                    cardBackgroundView.visibility = View.INVISIBLE
                }
            } else {
                // The second phase sizes every cell from its own entry, so the winner appears at
                // the same width it had in the centre.
                layoutParams.matchConstraintPercentWidth = 1 - numbersListCopy[i].second



                cardBackgroundView.visibility = View.VISIBLE

                // Filler cells stay visible and sized but have their image cleared with resource
                // 0.
                if (numbersListCopy[i].first.isEmpty()) cardBackgroundView.setImageResource(0)
                else {
                    cardBackgroundView.setImageResource(R.drawable.base_grid_image)
                }
            }

            // requestLayout is needed for a changed percent width to take effect; invalidate
            // redraws the new image.
            cardBackgroundView.requestLayout()
            cardBackgroundView.invalidate()
            // This runs for every cell in both phases, so each tag ends as its list entry's tag,
            // except the centre cell in the first phase, which keeps the answer's tag.
            if (!isAnswering || linearBigButtons != i) cardBackgroundView.tag = numbersListCopy[i].first
        }


        if (isAnswering) {
            fragment.animateAskText(R.string.click_image_containing)

            // Only the first phase resets the fragment and may show the skip-memorize toast; the
            // second phase cancels the delayed start instead.
            fragment.onLevelReset()
            showSkipMemorizeToastIfNeeded()

        } else {
            fragment.cancelDelayedStart()
            fragment.animateAskText(R.string.click_image_not_containing)
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // Once the second phase is reached, further timer ends do nothing.
        if (!isAnswering) {
            return
        }

        val fragment = view as BaseLevelFragment<*>
        // The flag is cleared before onLevelHidden, so from here on prepareInBackground keeps the
        // existing entries and onLevelPrepared takes the full-grid path.
        isAnswering = false

        onLevelHidden()
    }


    override fun onSaveMeConsumed() {
        onContinue()
        val fragment = view as AccuracyLevel14Fragment
        fragment.onLevelReset()

        // Sets the same flag as onMiniTimerEnd, then animates the grid out and back in, with 220
        // for both durations.
        isAnswering = false
        ClickThrottle.lastClickTime = 0
        val action = ActionRunnable(5)
        fragment.animateOutToLeftInFromRight(
            action,
            fragment.gridLayout,
            fragment.gridLayout,
            220, 220
        )
    }

    override fun resetState() {
        // The flag is set before super.resetState, so anything it triggers sees the first phase.
        isAnswering = true

        super.resetState()
    }


    override fun restart() {
        super.restart()

        // Here the flag is set after super.restart, and pending animations on the fragment are
        // cleared afterwards.
        isAnswering = true

        val fragment = view as BaseLevelFragment<*>
        fragment.onClearAnimations()
    }
    override fun onLevelShown() {
        super.onLevelShown()

        val fragment = view as BaseLevelFragment<*>

        // Only the first phase schedules the delayed start (5000); the second phase cancels it.
        if (isAnswering) {
            fragment.scheduleDelayedStart(5000)
        } else {
            fragment.cancelDelayedStart()
        }
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as AccuracyLevel14Fragment
        val target = winningTag

        // Count the cells that show an image
        var shownCount = 0
        for (index in 0 until fragment.gridLayout.childCount) {
            val linearLayout = fragment.gridLayout.getChildAt(index) as ViewGroup
            val cardBackgroundView = linearLayout.getChildAt(0) as SquareImageView
            if (cardBackgroundView.backgroundImage != 0) {
                shownCount++
            }
        }
        // Integer halving: five counted images give 2 to clear, and three give 1.
        val targetCountHalf = shownCount / 2
        var notShownCount = targetCountHalf

        // Clear half of them at random, never the winning one
        val shuffledList = (0 until fragment.gridLayout.childCount).shuffled()
        for (index in shuffledList) {
            val linearLayout = fragment.gridLayout.getChildAt(index) as ViewGroup
            val cardBackgroundView = linearLayout.getChildAt(0) as SquareImageView

            if (target == cardBackgroundView.tag) {
                continue
            }
            if (cardBackgroundView.visibility != View.VISIBLE) {
                continue
            }
            if (cardBackgroundView.backgroundImage == 0) {
                continue
            }

            // The counter drops before the image is cleared, and the check below ends the loop
            // once the quota is used up.
            notShownCount--

            cardBackgroundView.clearAnimation()
            cardBackgroundView.setImageResource(0)
            cardBackgroundView.invalidate()
            cardBackgroundView.postInvalidate()

            if (notShownCount <= 0) {
                break
            }
        }
    }
}
