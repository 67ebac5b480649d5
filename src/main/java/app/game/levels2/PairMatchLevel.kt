/*
 * Runs a grid round in two phases through GridLevelView2. While memorizing, prepareInBackground
 * queues the grid's first cells as targets and showGrid draws the grid. After onMiniTimerEnd flips
 * the phase, showGrid hides the grid, paints every card with lastIndex and sets revealed, and taps
 * go to GridLevelPresenter for matching. onNext, onRoundStartInternal and resetState set
 * memorizing back to true. onMatched records each match, and replayCards uses that list to repaint
 * matched cards over a full repaint.
 */
package app.game.levels2

import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

/**
 * gridProvider is given to the base presenter and also kept here for target counts.
 */
class PairMatchLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val gridProvider: LevelDataSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    gridProvider
) {
    /**
     * Starts true, so the first prepareInBackground draws a fresh grid and targets.
     */
    private var memorizing = true
    /**
     * Indexes added by onMatched; cleared on every prepareInBackground and read by replayCards.
     */
    private val selectedIndexes = ArrayList<Int>()

    /**
     * The a value of the last cell, used as the color for the whole grid in showGrid and
     * replayCards.
     */
    private var lastIndex = 0
    /**
     * The front target's a value at preparation time; replayCards paints matched cards with it.
     */
    private var firstIndex = 0
    /**
     * Cleared by onMiniTimerEnd and set by showGrid in the answer phase; answer taps are ignored
     * while false.
     */
    private var revealed = false

    init {
        isReady = true
        counter = 0
    }

    override fun prepareInBackground() {
        delayMs = 30
        selectedIndexes.clear()
        // Cells and targets are drawn only while memorizing, so the answer phase keeps the grid
        // that was memorized.
        if (memorizing) {
            super.prepareInBackground()

            // Queues the first count cells in order, with 0 as the third field; for example, count
            // 2 queues cells 0 and 1. Needs at least count cells.
            val count = gridProvider.getCorrectCountToWinRound(level)
            for (i in 0 until count)
                cells!![i].let { moveQueue.add(IntTriple(it.a, it.b, 0)) }

            firstIndex = moveQueue.peekFirst().a

            lastIndex = cells!![cells!!.size - 1].a
            levelItems.shuffle()
        }
    }

    fun getLayoutType() = 1

    /**
     * Passes the front target's a value to highlightPair as both the color and the target id.
     */
    override fun useHint() {
        super.useHint()
        val view = view as GridLevelView2
        val targetId = moveQueue.peekFirst().a
        val color = moveQueue.peekFirst().a
        view.highlightPair(color, targetId)
    }

    override fun resetState() {
        super.resetState()
        memorizing = true
        (view as BaseLevelFragment).cancelPendingAnimations()
    }

    override fun roundsCount() = 2

    override fun onTileTapped(row: Int, column: Int, type: Int) {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(delayMs)) return
        // A tap while memorizing stops the timer and ends the phase early; in the answer phase the
        // throttle is reset and the tap counts only once revealed is set.
        if (memorizing) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            stopTimer()
            onMiniTimerEnd()
        } else {
            ClickThrottle.lastClickTime = 0L
            if (!revealed) return
            super.onTileTapped(row, column, type)
        }
    }

    /**
     * The memorize branch clears and redraws the grid. The answer branch hides it, paints all
     * cards with lastIndex, stops the timer and then sets revealed.
     */
    override fun showGrid() {
        if (memorizing) {
            (view as GridLevelView2).clearGrid()
            (view as GridLevelView2).clearChildAnimations()
            (view as GridLevelView2).updateGrid(gridRowCount, gridColumnCount, cells!!)
        } else {
            (view as GridLevelView2).hideGrid()
            (view as GridLevelView2).setAllCardColors(lastIndex)
            (view as BaseLevelFragment).stopTimer()

            revealed = true
        }
    }

    override fun onRoundStartInternal() {
        memorizing = true
        super.onRoundStartInternal()
    }

    /**
     * The base handling runs first; only the first call while memorizing switches to the answer
     * phase and starts the out-animation.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!memorizing) return
        memorizing = false
        revealed = false
        (view as BaseLevelFragment).startLayoutAnimateToOut()
    }

    override fun onNext() {
        memorizing = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) {
            (view as BaseLevelFragment).scheduleDelayedStart(6000)
        } else {
            (view as BaseLevelFragment).cancelPendingAnimations()
        }
    }

    /**
     * Records the match and paints that card with the front target's a value without popping the
     * queue.
     */
    override fun onMatched(index: Int) {
        selectedIndexes.add(index)
        (view as GridLevelView2).setCardColorById(index, moveQueue.peekFirst().a)
    }

    /**
     * Paints every card with lastIndex, then each matched index with firstIndex. For example,
     * after matches at 2 and 5, cards 2 and 5 end with firstIndex and all others keep lastIndex;
     * with no matches only the full repaint happens.
     */
    fun replayCards() {

        (view as GridLevelView2).setAllCardColors(lastIndex)

        if (selectedIndexes.isEmpty()) return

        for (i in selectedIndexes)
            (view as GridLevelView2).setCardColorById(i, firstIndex)
    }

    /**
     * After the base save-me handling, the answer phase is forced and the choices are redrawn from
     * cells.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()

        (view as GridLevelView2).clearChildAnimations()
        // Once memorizing is false, the next onMiniTimerEnd returns early without sliding to the answers.
        memorizing = false

        (view as GridLevelView2).animateChoices(gridRowCount, gridColumnCount, cells!!)
        // Lets the first tap after the save-me pass the throttle.
        ClickThrottle.lastClickTime = 0L
    }
}
