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

/**
 * Grid level where one cell is remembered and has to be found again after the grid is shuffled.
 */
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

    /**
     * This level runs without a timer.
     */
    override val isTimerEnabled: Boolean
        get() = false

    override fun onLevelChanged() {
        delayMs = 30
        tappedItems.clear()
        if (memorizing) {
            super.onLevelChanged()
            // The values are read before cell 0 is overwritten and before the shuffle. moveQueue
            // keeps cell 0's original pair.
            firstValue = cells!![0].first
            lastValue = cells!![cells!!.size - 1].first
            moveQueue.add(IntTriple(cells!![0].first, cells!![0].second, 0))
            // The remembered cell takes the last cell's value in the grid
            cells!![0].first = lastValue
            Collections.shuffle(cells!!)
        }
    }

    override fun getLayoutType(): Int {
        return 0
    }

    override fun updateCardColors() {
        super.updateCardColors()
        val levelsView = levelView as CardLevelView2
        // The head's second component is the value that matchesHead compares against.
        val cellValue = moveQueue.peekFirst()!!.second
        levelsView.setCardColor(cellValue, firstValue)
    }

    override fun onResumeLevel() {
        super.onResumeLevel()
        memorizing = true
        levelView.cancelPendingAnimations()
    }

    override fun getTypeCount(): Int {
        // The count is 4 once the level state is set and 5 before that.
        return if (levelView.isLevelStateSet) 4 else 5
    }

    override fun onTileTapped(position: Int, backgroundColor: Int, textColor: Int) {
        if (!isInputEnabled || !ClickThrottle.canClick(delayMs)) return
        if (memorizing) {
            clearSelection()
            advanceStep()
            levelView.stopTimer()
            startNextRound()
            return
        }
        ClickThrottle.lastClickTime = 0L
        // Taps are ignored until the answer branch of showGrid sets finished.
        if (!finished) return
        super.onTileTapped(position, backgroundColor, textColor)
    }

    public override fun showGrid() {
        val levelsView = levelView as CardLevelView2
        if (memorizing) {
            levelsView.resetLayout()
            levelsView.clearChildAnimations()
            levelsView.updateGrid(rows, columns, cells!!)
        } else {
            levelsView.clearAll()
            for (step in moveQueue) {
                // Every queued step's tile is revealed using firstValue.
                levelsView.revealTile(step.second, firstValue)
            }
            levelView.stopTimer()
            finished = true
        }
    }

    override fun onReset() {
        memorizing = true
        super.onReset()
    }

    override fun onPause() {
        super.onPause()
        if (!memorizing) return
        memorizing = false
        levelView.onLevelPaused()
    }

    override fun onEnterLevel() {
        memorizing = true
        super.onEnterLevel()
    }

    override fun startCountdown() {
        super.startCountdown()
        if (memorizing) {
            // scheduleNext runs here right away, next to the 6000 ms delayed start, because
            // showGrid does not call it.
            levelView.scheduleDelayedStart(6000L)
            scheduleNext()
        } else {
            levelView.cancelPendingAnimations()
        }
    }

    override fun matchesHead(value: Int, backgroundColor: Int, textColor: Int): Boolean {
        // Only the second component is compared; both color arguments are ignored.
        val cellValue = moveQueue.peekFirst()!!.second
        return cellValue == value
    }

    override fun onMatched(position: Int) {
        tappedItems.add(position)
        val levelsView = levelView as CardLevelView2
        val transformedColor = moveQueue.peekFirst()!!.first
        levelsView.highlightTile(position, transformedColor)
    }

    /**
     * Does the same reveal as the answer branch of showGrid, but does not stop the timer or set
     * finished.
     */
    fun replaySequence() {
        val levelsView = levelView as CardLevelView2
        for (step in moveQueue) {
            levelsView.revealTile(step.second, firstValue)
        }
    }

    override fun finishLevel() {
        clearTimers()
        (levelView as CardLevelView2).clearChildAnimations()
        memorizing = false
        val levelsView = levelView as CardLevelView2
        levelsView.animateChoices(rows, columns, cells!!)
        // The first choice tap is accepted at once instead of waiting out the throttle.
        ClickThrottle.lastClickTime = 0L
    }

    init {
        ready = true
        counter = 0
    }
}
