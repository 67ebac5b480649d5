/*
 * Runs a grid round in two phases: while memorizing, the grid is drawn and its first cells are
 * queued as targets; after that, every card is repainted and taps go to GridLevelPresenter for
 * matching. The memorizing flag picks the branch in prepareInBackground, showGrid, onTileTapped
 * and onLevelShown. onMiniTimerEnd sets it to false and starts the layout's out-animation, and
 * onNext, onRoundStartInternal and resetState set it back to true. The revealed flag keeps answer
 * taps ignored until showGrid has run in the answer phase.
 */
package app.game.levels2

import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.memory.levels.MemoryLevelConfig
import app.memory.levels.SecondLevelGridFragment
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import app.game.levels.AnyLevelFragment as BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

/**
 * memoryConfig goes to the base presenter and is also kept as gridProvider, so target counts come
 * from the same configuration that feeds the grid.
 */
class CardMatchLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    memoryConfig:       MemoryLevelConfig
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    memoryConfig
) {
    /**
     * Starts true, so the first prepareInBackground builds a fresh grid and target queue.
     */
    private var memorizing = true
    /**
     * Filled by onMatched and cleared on every prepareInBackground, in either phase.
     */
    private val selectedIndexes = ArrayList<Int>()
    private val gridProvider: LevelDataSource = memoryConfig
    /**
     * The a value of the last cell in cells; showGrid passes it to setAllCardColors when the
     * answer phase begins.
     */
    private var lastIndex = 0
    private var firstIndex = 0
    /**
     * Set by showGrid in the answer phase and cleared by onMiniTimerEnd; onTileTapped drops answer
     * taps while it is false.
     */
    private var revealed = false

    init {
        isReady = true
        counter = 0
    }

    override fun prepareInBackground() {
        // Throttle window handed to ClickThrottle.isAllowed in onTileTapped.
        delayMs = 30
        selectedIndexes.clear()
        // Only the memorize phase draws new cells and targets, so the answer phase tests against
        // the grid that was shown.
        if (memorizing) {
            super.prepareInBackground()

            // Queues the first count cells in their order, copying a and b with 0 as the third
            // field; for example, count 3 queues cells 0, 1 and 2. cells must hold at least count
            // entries or the indexing throws.
            val count = gridProvider.getCorrectCountToWinRound(level)
            for (i in 0 until count)
                cells!![i].let { moveQueue.add(IntTriple(it.a, it.b, 0)) }

            firstIndex = moveQueue.peekFirst().a

            lastIndex = cells!![cells!!.size - 1].a

            // Shuffled only after the targets and lastIndex have been read from cells.
            levelItems.shuffle()
        }
    }

    fun getLayoutType() = 1

    /**
     * Finds every grid child whose tag equals the front target's a value, removes its click
     * listener and paints its first child with that same value.
     */
    override fun useHint() {
        super.useHint()

        val targetId = moveQueue.peekFirst().a
        val color = moveQueue.peekFirst().a
        val fragment: BaseGridLayoutLevelFragment = view as SecondLevelGridFragment
        for (i in  0 until fragment.gridLayout.childCount) {
            val node = fragment.gridLayout.getChildAt(i)
            if(node.tag == targetId) {
                node.setOnClickListener(null)
                ((node as RCardView).getChildAt(0) as RImageView).setBackgroundColor(color)
            }
        }
    }

    /**
     * Returns to the memorize phase and cancels the view's pending animations.
     */
    override fun resetState() {
        super.resetState()
        memorizing = true
        (view as BaseLevelFragment).cancelPendingAnimations()
    }

    override fun roundsCount() = 2

    override fun onTileTapped(row: Int, column: Int, type: Int) {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(delayMs    )) return
        // In the memorize phase any tap gives click feedback, stops the timer and ends memorizing
        // early through onMiniTimerEnd.
        if (memorizing) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            stopTimer()
            onMiniTimerEnd()
        } else {
            // Zeroing the last click time keeps the next answer tap from being throttled; the tap
            // reaches the base matcher only once revealed is set.
            ClickThrottle.lastClickTime = 0L
            if (!revealed) return
            super.onTileTapped(row, column, type)
        }
    }

    /**
     * The memorize branch shows the memorize message and draws cells. The answer branch shows the
     * tap message, paints every card with lastIndex and stops the view timer before setting
     * revealed.
     */
    override fun showGrid() {

        if (memorizing) {

            (view as SecondLevelGridFragment).clearAnimations()

            (view as SecondLevelGridFragment).showMessage(R.string.memorize___tap_on_the_same_color)
            (view as SecondLevelGridFragment).clearChildAnimations()
            (view as SecondLevelGridFragment).updateGrid(gridRowCount, gridColumnCount, cells!!)

        } else {

            (view as SecondLevelGridFragment).clearAnimations()

            (view as SecondLevelGridFragment).showMessage(R.string.tap_on_the_same_color)
            (view as SecondLevelGridFragment).setAllCardColors(lastIndex)

            (view as BaseLevelFragment).stopTimer()

            revealed = true
        }
    }

    /**
     * Sets the phase before the base start runs, so overrides reached from it take their memorize
     * branch.
     */
    override fun onRoundStartInternal() {
        memorizing = true
        super.onRoundStartInternal()
    }

    /**
     * The base handling always runs. The phase switch happens once, because a second call finds
     * memorizing false and returns.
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

    /**
     * In the memorize phase a delayed start is scheduled with 6000. In the answer phase pending
     * animations are cancelled instead.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) {
            (view as BaseLevelFragment).scheduleDelayedStart(6000)
        } else {
            (view as BaseLevelFragment).cancelPendingAnimations()
        }
    }

    /**
     * Paints the matched card with the front target's a value; the queue is not popped here.
     */
    override fun onMatched(index: Int) {
        selectedIndexes.add(index)
        (view as SecondLevelGridFragment).setCardColorById(index, moveQueue.peekFirst().a)
    }

    /**
     * After the base save-me handling, forces the answer phase and redraws the choices from cells.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (view as SecondLevelGridFragment).clearChildAnimations()
        // Once memorizing is false, a later onMiniTimerEnd returns early and prepareInBackground draws no new
        // targets until onNext, resetState or onRoundStartInternal sets it back.
        memorizing = false
        (view as SecondLevelGridFragment).animateChoices(gridRowCount, gridColumnCount, cells!!)
        // Lets the first tap after the save-me pass the throttle.
        ClickThrottle.lastClickTime = 0L
    }
}
