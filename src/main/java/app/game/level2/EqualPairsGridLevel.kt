package app.game.level2

import androidx.core.util.Pair
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import java.util.ArrayDeque

/**
 * The whole class is declared under this suppression.
 */
@Suppress(
    "FunctionName"
)
class EqualPairsGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource
) {
    override val contentType: Int
        get() = 2

    override val numberColumns: Int
        get() = 6

    override val numberRows: Int
        get() = 2

    /**
     * Values still owed, in the order they must be tapped. Only the first element of each pair is
     * compared.
     */
    private val pendingPairs = ArrayDeque<Pair<Int, Int>>()
    private var pairSum = 0

    init {
        hasScaleUp = true

        requiredNumberOfPiecesToProgress = 2
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        pendingPairs.clear()

        // Adding at the front reverses the order for descending play. The queue is built before
        // the shuffle.
        if (isDescending())
            gridItems!!.forEach {
                pendingPairs.addFirst(it)
            }
        else
            gridItems!!.forEach {
                pendingPairs.addLast(it)
            }

        // Zero means nothing matched yet. resetGrid skips re-showing the selection in that case.
        pairSum = 0
        gridItems!!.shuffle()
    }

    override fun onTileTapped(column: Int, row: Int, cardIndex: Int) {

        //protect from tapping on tiles too fast
        if (!isLevelRunning() || !ClickThrottle.isClickAllowed()) return

        registerTap()
        resetIdleTimer()

        val first = pendingPairs.poll()
        // A tap counts only if its value equals the head pair's first element.
        if (first.first != column) {
            // On a miss the pair returns to the head, so the expected value does not change.
            pendingPairs.addFirst(first)

            (levelView() as EqualsGridFragment).shakeMatchingCards(
                first.first,
                0,
                0
            )

            (levelView() as EqualsGridFragment).shakeCards(
                0, 0,
                cardIndex
            )

            onWrongAnswer()
        } else {
            pairSum = first.first
            if (pendingPairs.size == 0) {
                onLevelCompleted()
            } else {
                (levelView() as EqualsGridFragment).zoomOutValue(
                    column
                )
            }
        }


    }

    override fun showGrid() {
        super.showGrid()
        val fragment = levelView() as EqualsGridFragment
        val ascending = !isDescending()
        // Both ends of the queue are read here, so it must not be empty.
        fragment.showOrderHint(
            pendingPairs.peekFirst().first,
            pendingPairs.peekLast().first,
            ascending
        )
    }

    override fun onResume3() {

        // Set before super.onResume3 runs.
        hintUsed = true

        super.onResume3()

        ClickThrottle.lastClickTime = 0L

        // Up to two values are matched automatically. Each tap re-reads the head after the
        // previous match removed it.
        if (pendingPairs.size >= 2) {
            pendingPairs.peek().let {
                onTileTapped(it.first, it.second, 0)
            }
            ClickThrottle.lastClickTime = 0L
            pendingPairs.peek().let {
                onTileTapped(it.first, it.second, 0)
                (levelView() as EqualsGridFragment).showSelectedValue((it.first))
            }

        } else if (pendingPairs.size == 1) {
            pendingPairs.peek().let {
                onTileTapped(it.first, it.second, 0)
            }
        }
    }


    override fun resetGrid() {
        // Pairs matched so far. On a 6x2 grid of 12 items with 10 pending, this gives 2.
        val numberToBeRemoved = gridItems!!.size - pendingPairs.size

        if (numberToBeRemoved == 0) {
            super.resetGrid()
            return
        }

        onGridReset()

        (levelView() as EqualsGridFragment).clearChildAnimations()

        gridItems!!.clear()
        gridItems!!.addAll(pendingPairs)

        // Zero pairs refill the matched slots, so the grid stays the same size.
        for (index in 0 until numberToBeRemoved)
            gridItems!!.add(Pair(0, 0))

        gridItems!!.shuffle()

        (levelView() as EqualsGridFragment).animateChoices(
            mColumns,
            mRows,
            gridItems!!
        )

        ClickThrottle.lastClickTime = 0L

        if (pairSum != 0) {
            (levelView() as EqualsGridFragment).showSelectedValue(pairSum)
        }
    }
}
