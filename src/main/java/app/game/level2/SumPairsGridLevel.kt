/*
 * Runs a grid round in which the player taps the sums of number pairs in a set order: each pair's
 * sum is its expected value, and the pairs wait in a queue that is reversed on descending rounds
 * while the items on screen are shuffled. A tap matching the head sum consumes it and zooms out
 * every grid child showing that sum. A mismatch shakes the cards and counts a miss. An empty queue
 * ends the level. Hints feed correct sums back through the tap handler, and a save-me rebuilds the
 * grid from the pending pairs.
 */
package app.game.level2

import net.selvovex.entities.levels.RPairDouble as Pair
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.quiz.PairSequenceSource
import app.quiz.SumGridFragment
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import java.util.ArrayDeque
import net.selvovex.smarter.R

@Suppress(
    "FunctionName"
)
class SumPairsGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    pairSequenceSource: PairSequenceSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    pairSequenceSource
) {
    override val typeCount: Int
        get() = 2

    val numberColumns: Int
        get() = 4

    val numberRows: Int
        get() = 10

    /**
     * Pairs in expected tap order. Only correct taps remove entries, so levelItems.size minus its
     * size is the number already matched.
     */
    private val pendingPairs = ArrayDeque<Pair<Int, Int>>()
    private var pairSum = 0

    // Set by the level (the built twin's canUndoFirstRound: a save-me also on the first round); the base has no such step.
    var hasScaleUp = false

    /** Even rounds are tapped in descending order of the sums, as the built 516/527 (MathLevel16PresenterImpl) plays its numbers. */
    fun isDescending(): Boolean = isEvenRound()

    init {
        mode = 2
        hasScaleUp = true
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        pendingPairs.clear()
        // The queue is built before the shuffle, so it keeps the source order. Pairs (1,2),(3,4)
        // are played as sums 3 then 7 when ascending, and addFirst makes it 7 then 3 when
        // descending.
        if (isDescending())
            levelItems.forEach {
                pendingPairs.addFirst(it)
            }
        else
            levelItems.forEach {
                pendingPairs.addLast(it)
            }

        pairSum = 0
        levelItems.shuffle()
    }

    override fun onTileTapped(column: Int, row: Int, cardIndex: Int) {
        //protect from tapping on tiles too fast
        if (!canInteract() || !ClickThrottle.isClickAllowed()) return

        observeCoins()
        observeProfile()

        val first = pendingPairs.poll()
        // The tapped value comes in column and must equal the head's two components added. Pair
        // (2,5) needs a tap reporting 7. A miss restores the head, so the target doesn't advance.
        if (first.first + first.second != column) {
            pendingPairs.addFirst(first)

            (levelView() as SumGridFragment).shakeMatchingCards(
                first.first + first.second,

                0,
                0)

            (levelView() as SumGridFragment).shakeCards(
                0, 0,
                cardIndex
            )

            onWrongAnswer()
        } else {
            pairSum = first.first + first.second
            // The last correct tap empties the queue and finishes the level without the zoom-out.
            if (pendingPairs.size == 0) {
                finishLevel()
            } else {
                // zoom out every grid child that shows the matched sum
                val fragment = levelView() as SumGridFragment
                val sum = first.first + first.second
                (0 until fragment.gridLayout.childCount).forEach {
                    if (fragment.isMatchingChild(sum, 0, 0, fragment.gridLayout.getChildAt(it))) {
                        fragment.animateZoomOut(fragment.gridLayout.getChildAt(it))
                    }
                }
            }
        }
    }

    override fun showGrid() {
        super.showGrid()

        (levelView() as SumGridFragment).showDescription(
            if (!isDescending()) StringResources.getString(
                R.string.SUM_GRID_DOC_OP_ASC_PLACEHOLDER,
                pendingPairs.peekFirst().let { it.first + it.second }.toString(),

                pendingPairs.peekLast().let { it.first + it.second }.toString()
            ) else StringResources.getString(
                R.string.SUM_GRID_DOC_OP_DESC_PLACEHOLDER,
                pendingPairs.peekFirst().let { it.first + it.second }.toString(),

                pendingPairs.peekLast().let { it.first + it.second }.toString()
            )
        )
    }

    override fun useHint() {
        isInitialized = true
        super.useHint()

        // Zeroing the throttle timestamp lets each simulated tap get past ClickThrottle.
        ClickThrottle.lastClickTime = 0L

        // Each simulated tap passes the head's sum as column, so it is always correct and removes
        // the head. The second peek therefore reads the following pair, whose sum is then shown in
        // a toast. With one pair left, the single tap finishes the level.
        if (pendingPairs.size >= 2) {
            ClickThrottle.lastClickTime = 0L
            pendingPairs.peek().let {
                onTileTapped(it.first + it.second, it.second, 0)
            }
            ClickThrottle.lastClickTime = 0L
            pendingPairs.peek().let {
                onTileTapped(it.first + it.second, it.second, 0)

                ToastUtils.showToast(
                    StringResources.getString(2131820979, (it.first + it.second).toString())
                )
            }

        } else if (pendingPairs.size == 1) {
            pendingPairs.peek().let {
                onTileTapped(it.first + it.second, it.second, 0)
            }
        }
    }

    override fun onSaveMeConsumed() {
        // Number of matched pairs, e.g. 20 items with 8 pending gives 12. If nothing was matched
        // yet, the base save-me handling runs instead.
        val numberToBeRemoved = levelItems.size - pendingPairs.size

        if (numberToBeRemoved == 0) {
            super.onSaveMeConsumed()
            return
        }

        onContinue()

        (levelView() as SumGridFragment).clearChildAnimations()

        levelItems.clear()
        levelItems.addAll(pendingPairs)

        // Matched pairs become (0,0) fillers so the grid keeps its size: 8 pending plus 12 fillers
        // for 20 cells in the example.
        for (index in 0 until numberToBeRemoved)
            levelItems.add(Pair(0, 0))

        levelItems.shuffle()

        (levelView() as SumGridFragment).animateChoices(
            gridColumnCount,
            gridRowCount,
            levelItems
        )

        ClickThrottle.lastClickTime = 0L

        // pairSum is 0 until a correct tap, so the toast appears only when a sum was matched
        // before the save-me.
        if (pairSum != 0) {
            ToastUtils.showToast(StringResources.getString(2131820979, pairSum.toString()))
        }
    }

}
