/*
 * Runs a memorize-then-find grid level in two phases that share one list of nine cells. In the
 * showing phase, with isShowing true, prepareInBackground builds the cells, onLevelPrepared shows
 * only the middle cell's image at its vertical offset, and onLevelShown schedules a delayed start
 * of 5000. When the mini timer ends, isShowing turns false, and any later preparation keeps the
 * list, so the same cells are drawn with three images at different heights among blanks. In the
 * find phase, onLevelShown waits two seconds, hides half of the visible cells through useHint, and
 * then runs the base shown handling.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.ui.ActionRunnable
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel6Fragment
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class ShuffleGridLevel(executionContext: SchedulerProvider,
                       interstitialAdRepository: InterstitialAdRepository,
                       analyticsRepository: AnalyticsRepository,
                       mediaRepository: MediaRepository,
                       cloudUserProfileFactory: CloudUserProfileFactory,
                       leaderboardFactory: LeaderboardFactory,
                       levelsUsecaseFactory: LevelsUseCaseFactory,
                       localUserProfileFactory: LocalUserProfileFactory) : AbstractLevelPresenter(
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        levelsUsecaseFactory,
        localUserProfileFactory) {

    /**
     * Tag of the pair that selectedPair points to; useHint never hides a cell whose tag equals it.
     */
    val TAG = "1"

    /**
     * Set to the pair tagged TAG before the list is shuffled, so it stays that pair wherever the
     * pair lands.
     */
    private var selectedPair: IntPair<String, Float>? = null

    private val pairList = ArrayList<IntPair<String, Float>>()
    private var columns = 0
    private var rowCount = 0
    private var findPhaseTimer: Disposable? = null
    /**
     * True while cells are shown for memorizing and false in the find phase. resetState and onNext
     * set it back to true.
     */
    var isShowing = true
    init {
        hasReward = true
        mode = 0
    }

    override fun prepareInBackground() {
        // In the find phase the list from the showing phase is kept, so both phases draw the same
        // cells.
        if (isShowing) {
            pairList.run {
                clear()

                val rows = ArrayList<Float>()
                // Each level adds a fixed step five times, which gives rising offsets; level 1
                // gives about 0.082, 0.164, 0.246, 0.328 and 0.41. The reads of rows[0] to rows[4]
                // below need a level from 1 to 5.
                var i = 0.0f
                if (level == 1) {
                    for (n in 0..4) {
                        n.let { i += 0.082f; rows.add(i); }
                    }
                } else if (level == 2) {
                    for (n in 0..4) {
                        n.let { i += 0.08f; rows.add(i); }
                    }
                } else if (level == 3) {
                    for (n in 0..4) {
                        n.let { i += 0.075f; rows.add(i); }
                    }
                } else if (level == 4) {
                    for (n in 0..4) {
                        n.let { i += 0.076f; rows.add(i); }
                    }
                } else if (level == 5) {
                    for (n in 0..4) {
                        n.let { i += 0.075f; rows.add(i); }
                    }
                }
                rows.shuffle()

                // The three tagged pairs take three distinct offsets from the shuffled rows.
                add(IntPair(TAG, rows[0]))
                selectedPair = get(0)
                add(IntPair("2", rows[1]))
                add(IntPair("3", rows[2]))

                // Shuffles only the three tagged pairs; the blank pairs are inserted afterwards at
                // fixed indexes.
                shuffle()

                // Five inserts and one append bring the list to nine entries. Blanks sit at 0, 2,
                // 3, 5, 6 and 8, and tagged pairs at 1, 4 and 7. Blanks reuse offsets, so heights
                // repeat across cells.
                add(0, IntPair("", rows[3]))
                add(2, IntPair("", rows[4]))
                add(3, IntPair("", rows[1]))
                add(5, IntPair("", rows[2]))
                add(6, IntPair("", rows[3]))
                add(IntPair("", rows[4]))
                columns = 3
                // Nine entries over three columns give three rows.
                rowCount = size / columns

            }
        }
    }

    fun getMistakeLimit(): Int {
        return 0
    }

    fun getStartDelay(): Int {
        return 0
    }

    override fun resetState() {
        super.resetState()
        // Cancels a pending find-phase timer so its hint cannot fire into a reset round, then
        // returns to the showing phase.
        findPhaseTimer?.dispose()
        isShowing = true
        isReady = false
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun roundsCount(): Int {
        return 1
    }

    override fun onLevelPrepared() {
        (view as AccuracyLevel6Fragment).run fragment@{
            val randomlyShuffledPairs = pairList
            val selectedPair = selectedPair!!
            val columns = columns
            val rowCount = rowCount
            val showAnswers = isShowing
            clearAnimations()

            gridLayout.run {
                // The grid is rebuilt from scratch each time, with one ConstraintLayout per cell
                // holding one SquareImageView whose clicks go to the fragment.
                removeAllViews()
                removeAllViewsInLayout()

                GridLayoutHelper.setupGrid(this, columns, rowCount, 0)

                val itemCount = rowCount * columns
                (0 until itemCount).forEach { i ->
                    val container = ConstraintLayout(context)
                    container.layoutParams = GridLayoutHelper.createParams(0)
                    container.isClickable = false

                    val params = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                    val childTextView = SquareImageView(context)
                    childTextView.setOnClickListener(this@fragment)
                    childTextView.isDuplicateParentStateEnabled = false
                    childTextView.isClickable = true
                    childTextView.layoutParams = params

                    childTextView.background = getSelectableBorderlessBackground()

                    container.addView(childTextView)

                    gridLayout.addView(container)
                }
                // Index of the middle cell: 9 cells are odd, so (9 - 1) / 2 gives 4, and pairList
                // holds a tagged pair there.
                var buttonsToShow = (itemCount % 2).let { mod -> if (mod == 0) itemCount / 2 else (itemCount - 1) / 2 }

                randomlyShuffledPairs.withIndex().forEach { (index, pair) ->
                    (gridLayout.getChildAt(index) as ViewGroup)
                            .run {
                                val childTextView = getChildAt(0) as SquareImageView
                                val params = childTextView.layoutParams as ConstraintLayout.LayoutParams

                                // Showing phase: only the middle cell is visible, drawn at
                                // selectedPair's offset. The other cells are INVISIBLE, so they
                                // keep their space in the grid.
                                if (showAnswers) {

                                    if (buttonsToShow == index) {
                                        childTextView.run {
                                            visibility = View.VISIBLE
                                            setImageResource(2131165622)
                                            tag = selectedPair.first
                                            // A bias of 1 minus the offset puts larger offsets
                                            // higher; 0.082 gives 0.918, near the bottom of the
                                            // cell.
                                            params.verticalBias = 1 - selectedPair.second
                                        }

                                    } else {
                                        childTextView.visibility = View.INVISIBLE
                                    }

                                } else {
                                    // Find phase: every cell is visible at its own offset. Blanks
                                    // get no image and tagged pairs get the image, so three images
                                    // appear.
                                    params.verticalBias = 1 - pairList[index].second
                                    childTextView.run {
                                        visibility = View.VISIBLE
                                        if (pairList[index].first.isEmpty()) {

                                            setImageResource(0)

                                        } else {
                                            setImageResource(2131165622)
                                        }
                                    }

                                }
                                childTextView.requestLayout()
                                childTextView.invalidate()

                                // Runs for every cell after either branch, so each cell ends with
                                // its pairList tag, which replaces the tag set in the showing
                                // branch.
                                childTextView.tag = pairList[index].first

                            }
                }

                // The showing phase resets the fragment and may show the skip toast. The find
                // phase cancels the fragment's pending delayed start and switches the ask text.
                if (isShowing) {
                    animateAskText(2131820615)

                    onLevelReset()
                    showSkipMemorizeToastIfNeeded()
                } else {
                    cancelDelayedStart()
                    animateAskText(2131820616)
                }
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // The guard makes this a one-way switch per round, so onLevelHidden runs only on the first
        // timer end while showing.
        if (isShowing) {
            isShowing = false
            onLevelHidden()
        }
    }

    override fun onNext() {
        // Set before super.onNext so the next preparation rebuilds pairList.
        isShowing = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (isShowing) {
            (view as BaseLevelFragment<*>).scheduleDelayedStart(5000)

        } else {
            (view as BaseLevelFragment<*>).cancelPendingAnimations()
            // Waits 2 seconds on the execution scheduler, then, on the post-execution scheduler,
            // hides cells through useHint and runs the base shown handling. The Disposable is kept
            // so resetState can cancel the wait.
            findPhaseTimer = Completable.timer(2, TimeUnit.SECONDS, executionContext.getExecutionScheduler())
                    .observeOn(executionContext.getPostExecutionScheduler())
                    .subscribe {
                        useHint()
                        super.onLevelShown()
                    }

        }
    }

    override fun useHint() {
        super.useHint()

        (view as AccuracyLevel6Fragment).run {
            val matchTag = TAG

            // Counts the grid's visible containers; with all nine visible, visibleRemainder is 4.
            val visibleCount = (0 until gridLayout.childCount)
                    .count {
                        gridLayout.getChildAt(it).visibility == View.VISIBLE
                    }

            var visibleRemainder = visibleCount / 2

            // Hide half of the visible non-winning items, in random order
            (0 until gridLayout.childCount).shuffled()
                    .all {

                        val itemView = gridLayout.getChildAt(it) as ViewGroup
                        val button = itemView.getChildAt(0) as SquareImageView

                        if (matchTag == button.tag || button.visibility != View.VISIBLE) {
                            return@all true
                        }

                        visibleRemainder--
                        button.clearAnimation()
                        button.visibility = View.INVISIBLE
                        button.invalidate()
                        button.postInvalidate()

                        // all stops at the first false, so hiding ends once the count reaches
                        // zero: a count of 4 hides at most four cells whose tag differs from TAG.
                        // A count of 0 still hides one cell, since it drops to -1 before the
                        // check.
                        visibleRemainder > 0

                    }

        }
    }

    override fun onSaveMeConsumed() {
        // Resumes in the find phase with isShowing false. The grid then slides out to the left and
        // back in from the right, with 220 for both durations.
        onContinue()
        (view as AccuracyLevel6Fragment).onLevelReset()
        isShowing = false
        // Clears ClickThrottle's last click time so the throttle window does not carry over into
        // the resumed round.
        ClickThrottle.lastClickTime = 0
        (view as AccuracyLevel6Fragment).run {
            animateOutToLeftInFromRight(ActionRunnable(7), gridLayout, gridLayout, 220, 220)

        }
    }

}
