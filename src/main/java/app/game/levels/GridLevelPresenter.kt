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
) : GridPresenterContract, AbstractLevelPresenter(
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
    private var cells: List<GridItem?>? = null

    /**
     * Pending steps to be tapped, in order; the head is removed on each match.
     * Cleared on level change.
     */
    protected val moveQueue: ArrayDeque<Triple<Int, Int, Int>> = ArrayDeque()

    /**
     * Defaults until onLevelChanged reads the generator's dimensions for the current level.
     */
    private var rows = 4
    private var columns = 4

    protected var counter = 0

    /** When set, [updateUi] no longer shows the first pending step. */
    var isInitialized = false

    /** Minimum time in milliseconds between accepted taps. */
    var delayMs: Long = 600L

    override fun getLevelCount(): Int {
        return 5
    }

    // ─── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onLevelChanged() {
        super.onLevelChanged()
        cells = baseGridLayoutLevelGenerator.generate(n)
        // first is taken as rows and second as columns.
        val pair = baseGridLayoutLevelGenerator.getDimensions(n)
        rows = pair.first
        columns = pair.second
        // Steps from the previous level are dropped so they cannot be matched against the new
        // grid.
        moveQueue.clear()
    }

    // ─── User tile tap ──────────────────────────────────────────────────────────

    override fun onTileTapped(tileRow: Int, tileColumn: Int, selectedType: Int) {
        try {
            if (!isActive()) return
            if (!ClickThrottle.isAllowed(delayMs)) return
            recordTap()
            registerInput()
            if (matchesHead(tileRow, tileColumn, selectedType)) {
                onMatched(selectedType)
                // Removed only after onMatched, so onMatched still sees the matched step at the
                // head.
                moveQueue.pollFirst()
                // An emptied queue ends the round: the next level if complete, otherwise
                // prepareNextRound then startDelay.
                if (moveQueue.isEmpty()) {
                    if (isLevelComplete()) {
                        showNextLevel()
                    } else {
                        prepareNextRound()
                        startDelay()
                    }
                }
            } else {
                (view() as GridView).showPattern(
                    row = moveQueue.peekFirst().first,
                    column = moveQueue.peekFirst().second,
                    selectedType = moveQueue.peekFirst().third
                )
                (view() as GridView).markTap(tileRow, tileColumn, selectedType)
                // The head stays queued after a wrong tap, so the same step must be matched next.
                updateProgress()
            }
        } catch (t: Throwable) {
            // Any throw, including reading the head of an empty queue, ends the round the same way
            // as the last match.
            if (isLevelComplete()) {
                showNextLevel()
            } else {
                prepareNextRound()
                startDelay()
            }
        }
    }

    /**
     * Called with the tapped type after a tap matches the pending step.
     */
    open fun onMatched(selectedType: Int) {}

    // ─── Grid display ───────────────────────────────────────────────────────────

    override fun showCurrentLevel() {
        (view() as BaseLevelView).resetView()
        (view() as GridView).drawGrid(rows, columns, cells!!)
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
    override fun updateUi() {
        super.updateUi()
        if (!isInitialized) {
            (view() as GridView).restoreGrid(
                moveQueue.peekFirst().first,
                moveQueue.peekFirst().second,
                moveQueue.peekFirst().third,
                !isPaused
            )
            // After the first restore isPaused is true, so later calls pass false as the last
            // argument until it is reset.
            isPaused = true
        }
    }
}
