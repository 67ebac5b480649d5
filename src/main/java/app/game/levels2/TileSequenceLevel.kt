/*
 * Runs a tile memory level without a timer. One cell is remembered, its value in the grid is
 * replaced by the last cell's, and after study taps are matched against it. prepareInBackground
 * queues that cell in moveQueue, and matchesHead compares taps with its second value. showGrid,
 * onTileTapped and onLevelShown branch on memorizing. The answer branch of showGrid sets finished,
 * which lets taps reach the base presenter.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import throttle.ClickThrottle
import java.util.Collections

class TileSequenceLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    provideMediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    dataRepository: AnalyticsRepository,
    callback: LevelDataSource

) : GridLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    provideMediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    dataRepository,
    callback) {

    private var lastValue: Int = 0
    private var firstValue: Int = 0
    private var memorizing = true
    private var finished = false
    private val tappedItems = ArrayList<Int>()

    override fun isTimerEnabled(): Boolean
        = false

    override fun prepareInBackground() {
        delayMs = 30
        tappedItems.clear()
        if (memorizing) {
            super.prepareInBackground()
            firstValue = cells!![0].first
            lastValue = cells!![cells!!.size - 1].first
            // Only the first cell is queued, as IntTriple(first, second, 0).
            moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
            // The remembered cell takes the last cell's value in the grid
            cells!![0].first = lastValue
            // Example: for cells (A,0), (B,1), (C,2), firstValue is A and the queue holds (A,0).
            // The grid then shows (C,0), (B,1), (C,2) in shuffled order, so C appears twice and A
            // not at all.
            Collections.shuffle(cells!!)
        }
    }

    fun getLayoutType(): Int {
        return 0
    }

    /**
     * Colours the remembered cell, found by its second value, with its original first value.
     */
    override fun useHint() {
        super.useHint()
        val levelsView = levelView as CardLevelView2
        val cellValue = moveQueue.peekFirst()!!.second
        levelsView.setCardColor(cellValue, firstValue)
    }

    override fun resetState() {
        super.resetState()
        memorizing = true
        screen().cancelPendingAnimations()
    }

    /**
     * Five rounds normally, four in the saved state.
     */
    override fun roundsCount(): Int {
        return if (screen().isInSavedState()) 4 else 5
    }

    /**
     * A memorize-phase tap ends study through onMiniTimerEnd, and answer taps are dropped until
     * showGrid sets finished.
     */
    override fun onTileTapped(position: Int, backgroundColor: Int, textColor: Int) {
        if (!isPlayable() || !ClickThrottle.canClick(delayMs)) return
        if (memorizing) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            stopTimer()
            onMiniTimerEnd()
            return
        }
        ClickThrottle.lastClickTime = 0L
        if (!finished) return
        super.onTileTapped(position, backgroundColor, textColor)
    }

    public override fun showGrid() {
        val levelsView = levelView as CardLevelView2
        if (memorizing) {
            screen().clearAnimations()
            levelsView.clearChildAnimations()
            levelsView.updateGrid(gridRowCount, gridColumnCount, cells!!)
        } else {
            screen().clearAnimations()
            // Reveals each queued cell with the original value that the grid no longer shows.
            for (step in moveQueue) {
                levelsView.revealTile(step.second, firstValue)
            }
            stopTimer()
            finished = true
        }
    }

    /**
     * Both flags reset before super, so a new round starts in the memorize phase with answer taps
     * gated.
     */
    override fun onRoundStartInternal() {
        memorizing = true
        finished = false
        super.onRoundStartInternal()
    }

    /**
     * Only the first call in a memorize phase flips the flag and animates out.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!memorizing) return
        memorizing = false
        screen().startLayoutAnimateToOut()
    }

    override fun onNext() {
        memorizing = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (memorizing) {
            // The study time: the 6000 ms delayed start ends it, as showGrid does not.
            screen().scheduleDelayedStart(6000L)
        } else {
            screen().cancelPendingAnimations()
        }
    }

    /**
     * Colours are ignored: with head (A,0), a tap whose value is 0 matches and one whose value is
     * 2 does not.
     */
    override fun matchesHead(value: Int, backgroundColor: Int, textColor: Int): Boolean {
        val cellValue = moveQueue.peekFirst()!!.second
        return cellValue == value
    }

    /**
     * Records the position and highlights it with the queued cell's first value.
     */
    override fun onMatched(position: Int) {
        tappedItems.add(position)
        val levelsView = levelView as CardLevelView2
        val transformedColor = moveQueue.peekFirst()!!.first
        levelsView.highlightTile(position, transformedColor)
    }

    /**
     * Does the same reveal as the answer branch of showGrid, without stopping the timer or setting
     * finished.
     */
    fun replaySequence() {
        val levelsView = levelView as CardLevelView2
        for (step in moveQueue) {
            levelsView.revealTile(step.second, firstValue)
        }
    }

    /**
     * Switches to the answer phase directly, showing the choices and clearing the throttle time.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (levelView as CardLevelView2).clearChildAnimations()
        memorizing = false
        val levelsView = levelView as CardLevelView2
        levelsView.animateChoices(gridRowCount, gridColumnCount, cells!!)
        ClickThrottle.lastClickTime = 0L
    }

    init {
        isReady = true
        counter = 0
    }
}
