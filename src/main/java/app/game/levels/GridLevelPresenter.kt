package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.presenters.game.base.BaseLevelView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import java.util.ArrayDeque
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import app.game.base2.LevelView

abstract class GridLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val baseGridLayoutLevelGenerator: LevelDataSource
) : ChoiceSelector, AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    // ─── State ─────────────────────────────────────────────────────────────────

    /** Grid tiles for the current level. */
    protected var cells: List<RPairDouble<Int, Int>>? = null

    /**
     * Pending steps to be tapped, in order; the head is removed on each match.
     * Cleared on level change.
     */
    protected val moveQueue: ArrayDeque<RPairTriple<Int, Int, Int>> = ArrayDeque()

    /**
     * Defaults until onLevelChanged reads the generator's dimensions for the current level.
     */
    private var rows = 4
    private var columns = 4

    protected var counter = 0

    /** When set, [useHint] no longer reveals the first pending step. */
    var isInitialized = false

    /** Set by the first hint of the level: a later hint reveals only a quarter of the cards. */
    var isFiftyFifty = false

    /** Minimum time in milliseconds between accepted taps. */
    var delayMs: Long = 600L

    override fun roundsCount(): Int {
        return getLevelCount()
    }

    // ─── Lifecycle ─────────────────────────────────────────────────────────────

    override fun prepareInBackground() {
        super.prepareInBackground()
        cells = baseGridLayoutLevelGenerator.generate(level)
        // first is taken as columns and second as rows.
        val pair = baseGridLayoutLevelGenerator.getColumnsAndRows(level)
        columns = pair.first
        rows = pair.second
        // Steps from the previous level are dropped so they cannot be matched against the new
        // grid.
        moveQueue.clear()
        isFiftyFifty = false
        onLevelChanged()
    }

    // ─── User tile tap ──────────────────────────────────────────────────────────

    override fun onTileTapped(tileRow: Int, tileColumn: Int, selectedType: Int) {
        try {
            if (!isActive()) return
            if (!ClickThrottle.isAllowed(delayMs)) return
            observeCoins()
            observeProfile()
            if (matchesHead(tileRow, tileColumn, selectedType)) {
                onMatched(selectedType)
                // Removed only after onMatched, so onMatched still sees the matched step at the
                // head.
                moveQueue.pollFirst()
                // An emptied queue ends the round: the next level if complete, otherwise
                // prepareNextRound then startDelay.
                if (moveQueue.isEmpty()) {
                    if (isLastRound()) {
                        onCorrectAnswer()
                    } else {
                        advanceLevel()
                        prepareLevel()
                    }
                }
            } else {
                (view() as GridLevelView).shakeCards(
                    moveQueue.peekFirst().first,
                    moveQueue.peekFirst().second,
                    moveQueue.peekFirst().third
                )
                (view() as GridLevelView).shakeMatchingCards(tileRow, tileColumn, selectedType)
                // The head stays queued after a wrong tap, so the same step must be matched next.
                updateProgress()
            }
        } catch (t: Throwable) {
            // Any throw, including reading the head of an empty queue, ends the round the same way
            // as the last match.
            if (isLastRound()) {
                onCorrectAnswer()
            } else {
                advanceLevel()
                prepareLevel()
            }
        }
    }

    /**
     * Called with the tapped type after a tap matches the pending step.
     */
    open fun onMatched(selectedType: Int) {}

    // ─── Grid display ───────────────────────────────────────────────────────────

    /**
     * The round generated in prepareInBackground is shown once it is ready.
     */
    override fun onLevelPrepared() {
        showGrid()
    }

    override fun showGrid() {
        frgView.resetPage()
        (view() as GridLevelView).updateGrid(columns, rows, cells!!)
    }

    /**
     * The round has slid in: the levels that show the card to find (or the pending step) do it
     * here.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        showPendingItem()
        onChoicesShown()
    }

    /** A zero in the pending step matches any tapped value. */
    open fun matchesHead(tileRow: Int, tileColumn: Int, selectedType: Int): Boolean {
        // peekFirst returns null on an empty queue; reading its fields then throws, which
        // onTileTapped catches.
        val head = moveQueue.peekFirst()
        return (head.first == 0 || head.first == tileRow) &&
                (head.second == 0 || head.second == tileColumn) &&
                (head.third == 0 || head.third == selectedType)
    }

    /**
     * Shows the first pending step unless [isInitialized] is set.
     */
    override fun useHint() {
        super.useHint()
        if (!isInitialized) {
            (view() as GridLevelView).revealCards(
                moveQueue.peekFirst().first,
                moveQueue.peekFirst().second,
                moveQueue.peekFirst().third,
                !isFiftyFifty
            )
            // After the first reveal isFiftyFifty is true, so later calls pass false as the last
            // argument until it is reset.
            isFiftyFifty = true
        }
    }

    // ─── The names the older grid levels (app.game.grid, colorcoordination...) use ──────────

    /** The round's cells, as the older levels name them; set by prepareInBackground. */
    @Suppress("UNCHECKED_CAST")
    protected val levelItems: MutableList<RPairDouble<Int, Int>>
        get() = cells as MutableList<RPairDouble<Int, Int>>

    /** The grid's size as the generator gave it for this round, for the levels that deal again. */
    protected val gridRowCount: Int
        get() = rows

    protected val gridColumnCount: Int
        get() = columns

    /** The pending steps, as the older levels name moveQueue. */
    protected val answerQueue: ArrayDeque<RPairTriple<Int, Int, Int>>
        get() = moveQueue

    /** The level screen, as the older levels name view() (AbstractGridLevelPresenter's levelView()). */
    fun levelView(): LevelView = frgView

    /** The round's cells are generated (end of prepareInBackground): the levels read and shuffle them. */
    open fun onLevelChanged() {}

    /** Called when the round has slid in (onLevelShown). */
    open fun showPendingItem() {}

    open fun onChoicesShown() {}

    /** Rounds in the level (roundsCount), under the levels' two names for it. */
    open fun getLevelCount(): Int = getMaxItems()

    open fun getMaxItems(): Int = 5

    // What the levels state about their sections, card types and grid; the base does not read them.
    open fun getSectionCount(): Int = getLevelType()

    open fun getLevelType(): Int = 1

    open fun getDifficultyCount(): Int = typeCount

    open val typeCount: Int
        get() = 1

    open val gridColumns: Int
        get() = 0

    open val selectionMode: Int
        get() = 0

    var touchMode: Int = 0

    open fun isTimerEnabled(): Boolean = true

    /** Whether the level can be heard (the device is not muted), for the levels whose ask text differs when muted. */
    val isAudioEnabled: Boolean
        get() = mediaRepository.canPlaySound()

    // A tap is taken while the level is active, and marks the profile's coins and media use
    // first, as onTileTapped does.
    fun canInteract(): Boolean = isActive()

    val isLevelReady: Boolean
        get() = isActive()

    fun clearSelections() = observeCoins()

    fun disableInput() = observeProfile()

    fun startGamePlay() = observeCoins()

    fun recordCorrectInput() = observeProfile()

    /** Every card of the round was found: the next round, or the level's end after the last. */
    fun levelCompleted() {
        if (isLastRound()) {
            onCorrectAnswer()
        } else {
            advanceLevel()
            prepareLevel()
        }
    }

    fun finishLevel() = levelCompleted()

    /** A wrong tap that costs a life: the miss counts, then the round is reset. */
    open fun subtractLife() {
        onWrongAnswer()
        resetLevel()
    }

    /** The round is reset after a wrong tap: the cards left are shuffled again. */
    open fun resetLevel() {
        reshuffleRemaining()
    }

    /** The cards are shuffled and dealt again; the levels blank the ones already found first. */
    open fun reshuffleRemaining() {
        clearFeedback()
        (view() as GridLevelView).clearChildAnimations()
        java.util.Collections.shuffle(cells!!)
        (view() as GridLevelView).animateChoices(columns, rows, cells!!)
        // The next tap is not throttled by the one that led here.
        ClickThrottle.lastClickTime = 0L
    }

    /** Animations still pending on the screen are dropped. */
    fun clearFeedback() = screen().cancelPendingAnimations()

    fun resetAnimations() = clearFeedback()
}
