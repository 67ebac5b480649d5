/*
 * Runs a grid level where cards must be tapped in a fixed order held in the deque cards, built
 * from cells at each level change, forwards on odd rounds and backwards on even ones. A tap is
 * checked against the deque's head: a match removes it and zooms out matching cards, or finishes
 * the level once the deque empties; a miss puts the head back, shakes cards and counts a wrong
 * answer. Hints replay taps through the same path, and a consumed save-me redraws the grid from
 * the unmatched cards.
 */
package app.game.level2

import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.AltNumberGridFragment
import app.quiz.OddStepSequence
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import java.util.ArrayDeque

class CardMatchPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    oddStepSequence: OddStepSequence) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    oddStepSequence
) {
    /**
     * Pairs still to be tapped, in the required order; the head, compared by its first value, is
     * the only accepted tap.
     */
    val cards = ArrayDeque<IntPair<Int, Int>>()
    val rows: Int
        get() = 3
    val columns: Int
        get() = 6

    // Set by the level (the built twin's canUndoFirstRound: a save-me also on the first round); the base has no such step.
    var isTimed = false

    /** Even rounds are tapped in reverse order, as the built 509 (MathLevel9PresenterImpl) plays them. */
    val isReversed: Boolean
        get() = isEvenRound()

    init {
        isTimed = true
        mode = 2
    }

    override val typeCount: Int get() {
        return 2
    }

    override fun onLevelChanged() {
        super.onLevelChanged()
        cards.clear()
        if(isReversed) {
            // addFirst reverses the order: cells with values 1, 2, 3 give a deque of 3, 2, 1, so 3
            // must be tapped first.
            cells!!.forEach { cards.addFirst(it) }
        } else {
            cells!!.forEach { cards.addLast(it) }
        }
        // Clears the last matched value so a later save-me toast cannot show one from the previous
        // level.
        pendingValue = 0
        // Only the displayed items are shuffled; cards keeps the order that taps are checked
        // against.
        levelItems.shuffle()
    }

    var pendingValue = 0
    override fun onTileTapped(value: Int, row: Int, column: Int) {
        if (!canInteract()) return
        if(!ClickThrottle.isAllowed(30L)) return
        observeCoins()
        observeProfile()

        // poll removes the head before the check; on a miss it is pushed back to the front, so the
        // required order is unchanged.
        val item = cards.poll()
        if (value != item.first) {
            cards.addFirst(item)
            (view as CardMatchView).shakeMatchingCards(item.first, 0, 0)
            (view as CardMatchView).shakeCards(0, 0, column)
            onWrongAnswer()

        } else {
            pendingValue = item.first
            // The deque was just polled, so zero size means the final card has matched.
            if (cards.size == 0) {
                finishLevel()
            } else {
                // Zoom out every card whose label shows the tapped value
                val fragment = view as AltNumberGridFragment
                for (index in 0 until fragment.gridLayout.childCount) {
                    val card = fragment.gridLayout.getChildAt(index) as CardView
                    val label = card.getChildAt(0) as TextView
                    // Compares the label with the value's decimal text, so every card showing that
                    // value zooms out, duplicates included.
                    if (label.text == value.toString()) {
                        fragment.animateZoomOut(fragment.gridLayout.getChildAt(index))
                    }
                }
            }
        }
    }

    override fun showGrid() {
        super.showGrid()
        val fragment = view as AltNumberGridFragment
        // The head is the next card to tap and the tail the last one, so the status text names the
        // start and end of the required sequence.
        val first: Int = cards.peekFirst().first
        val last: Int = cards.peekLast().first
        if (!isReversed) {
            fragment.setStatusText(StringResources.getFormattedString(2131821279, first.toString(), last.toString()))
        } else {
            fragment.setStatusText(StringResources.getFormattedString(2131821280, first.toString(), last.toString()))
        }
    }

    /**
     * Resets lastClickTime before each simulated tap so the 30 ms throttle cannot reject it; with
     * two or more left, two cards are matched and the second one's value is shown in a toast.
     */
    override fun useHint() {
        isInitialized = true
        super.useHint()
        ClickThrottle.lastClickTime = 0L
        if(cards.size >= 2) {
            val el1 = cards.peek()
            onTileTapped(el1.first, el1.second, 0)
            ClickThrottle.lastClickTime = 0L
            val el2 = cards.peek()
            onTileTapped(el2.first, el2.second, 0)
            ToastUtils.showToast(StringResources.getStringWithArg(2131820979, el2.first.toString()))
        } else if(cards.size == 1) {
            // With one card left, this tap empties the deque and finishes the level.
            val el1 = cards.peek()
            onTileTapped(el1.first, el1.second, 0)
        }
    }

    override fun onSaveMeConsumed() {
        // Counts the cards already matched; for example, 18 cells with 12 still in cards gives 6.
        // If nothing has been matched, the base save-me handling runs instead.
        val cellsToAdd = cells!!.size - cards.size
        if(cellsToAdd == 0) {
            super.onSaveMeConsumed()
            return
        }

        onContinue()
        (view as CardMatchView).clearChildAnimations()
        levelItems.clear()
        levelItems.addAll(cards)
        (1..cellsToAdd).forEach { levelItems.add(IntPair(0, 0)) }
        levelItems.shuffle()
        (view as CardMatchView).animateChoices(gridColumnCount, gridRowCount, levelItems)
        ClickThrottle.lastClickTime = 0L
        // A nonzero pendingValue means a card was matched this level, so the toast repeats that
        // value.
        if(pendingValue != 0) {
            ToastUtils.showToast(StringResources.getStringWithArg(2131820979, pendingValue.toString()))
        }
    }
}
