/*
 * Runs a grid round in which the player taps values in a set order: the round's items are copied
 * into a queue of expected taps, reversed on descending rounds, and the items on screen are
 * shuffled. Each tap is checked against the queue head. A correct tap consumes the head, a wrong
 * one shakes the cards and counts a miss, and an empty queue ends the level. Hints replay correct
 * taps through the same handler, and a consumed save-me rebuilds the grid from what is still
 * pending.
 */
package app.game.level2

import net.selvovex.entities.levels.RPairDouble as Pair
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
    override val typeCount: Int
        get() = 2

    val numberColumns: Int
        get() = 6

    val numberRows: Int
        get() = 2

    /**
     * This is the expected tap order, and its head is the next correct value. Only correct taps
     * remove entries, so levelItems.size minus its size counts the values matched so far.
     */
    private val pendingPairs = ArrayDeque<Pair<Int, Int>>()
    private var pairSum = 0

    // Set by the level (the built twin's canUndoFirstRound: a save-me also on the first round); the base has no such step.
    var hasScaleUp = false

    /** Even rounds are tapped in descending order, as the built 516/527 (MathLevel16PresenterImpl) plays them. */
    fun isDescending(): Boolean = isEvenRound()

    init {
        hasScaleUp = true

        mode = 2
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        pendingPairs.clear()

        // The queue is filled before the shuffle below, so it keeps the source order. Items 3,5,8
        // give 3,5,8 when ascending, and addFirst gives 8,5,3 when descending.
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

        // The tapped value arrives in column and is compared with the head's first component. A
        // miss puts the head back, so the expected value stays the same.
        val first = pendingPairs.poll()
        if (first.first != column) {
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
            // The queue empties only on the last correct tap, which ends the level instead of
            // zooming.
            if (pendingPairs.size == 0) {
                finishLevel()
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
        fragment.showOrderHint(
            pendingPairs.peekFirst().first,
            pendingPairs.peekLast().first,
            ascending
        )
    }

    override fun useHint() {

        isInitialized = true

        super.useHint()

        // Clearing the throttle timestamp lets the simulated taps pass ClickThrottle.
        ClickThrottle.lastClickTime = 0L

        // Each correct simulated tap removes the head, so the second peek sees the next pair. With
        // one pair left, the single tap finishes the level.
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


    override fun onSaveMeConsumed() {
        // This is the count of matched values, e.g. 12 items with 5 pending gives 7. With none
        // matched, the base handling runs unchanged.
        val numberToBeRemoved = levelItems.size - pendingPairs.size

        if (numberToBeRemoved == 0) {
            super.onSaveMeConsumed()
            return
        }

        onContinue()

        (levelView() as EqualsGridFragment).clearChildAnimations()

        levelItems.clear()
        levelItems.addAll(pendingPairs)

        // (0,0) fillers take the place of matched items so the grid keeps its cell count: 5
        // pending plus 7 fillers fills 12 cells.
        for (index in 0 until numberToBeRemoved)
            levelItems.add(Pair(0, 0))

        levelItems.shuffle()

        (levelView() as EqualsGridFragment).animateChoices(
            gridColumnCount,
            gridRowCount,
            levelItems
        )

        ClickThrottle.lastClickTime = 0L

        // A pairSum of 0 means no tap has matched yet, so there is nothing to re-show.
        if (pairSum != 0) {
            (levelView() as EqualsGridFragment).showSelectedValue(pairSum)
        }
    }
}
