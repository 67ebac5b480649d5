/*
 * Runs a remember-the-cell grid level driven by isRunning and isAwaitingReset. While running,
 * prepareInBackground queues a target cell, showGrid shows it alone on a 1x1 grid and onLevelShown
 * starts a 2500 mini timer. When the timer ends, isRunning drops to false. The next showGrid then
 * lays out the full shuffled grid and sets isAwaitingReset, after which a tap goes to the base
 * class as the answer. Restart, a pass round and an answered tap set isRunning back to true, so
 * the next preparation is not skipped.
 */
package app.game.colorcoordination

import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import throttle.ClickThrottle
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.levels.GridLevelView as LevelView
import net.selvovex.presenters.game.base.BaseLevelView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import java.util.Collections

class ShuffleGridLevelPresenter(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    gridLevelConfig: LevelDataSource
) : GridLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    schedulerProvider,
    interstitialAdRepository,
    analyticsRepository,
    gridLevelConfig
) {

    var isRunning: Boolean = false
    /** Set by the fragments that time the level; the base's timer runs either way. */
    var isTimed: Boolean = false
    /**
     * Set by showGrid once the full grid is shown and cleared at the start of each preparation. A
     * tap counts as an answer only while it is set and isRunning is false.
     */
    var isAwaitingReset: Boolean = false

    override fun getMaxItems() = 10

    override fun getLevelType() = 2

    override fun prepareInBackground() {
        isAwaitingReset = false
        if (!isRunning) {
            return
        }
        super.prepareInBackground()
        // cells is shuffled before the random picks, and showGrid later draws the full grid in
        // this order.
        Collections.shuffle(cells!!)
        // The target cell takes its first coordinate from one random cell and its second from another
        val firstPoint = cells!![randomIndex(cells!!.size - 1)]
        val targetPoint = cells!![randomIndex(cells!!.size - 1)]

        // For example, picks (2, 0) and (1, 3) give the target (2, 3) with third always 0.
        // showGrid reads it back with peekFirst.
        val move = IntTriple<Int, Int, Int>()
        move.first = firstPoint.first
        move.second = targetPoint.second
        move.third = 0
        moveQueue.add(move)
    }

    // The grid size of the round, read from the generator (the base keeps its own private).
    private val gridConfig = gridLevelConfig
    private val rows: Int
        get() = gridConfig.getColumnsAndRows(level).second
    private val columns: Int
        get() = gridConfig.getColumnsAndRows(level).first

    private fun randomIndex(max: Int) = nextRandom(max)

    /** The player skipped the study time: the skip-memorize hint is not offered again. */
    private fun scheduleNextHint() {
        // The success and error callbacks are both empty, so the outcome is ignored; the
        // subscription is kept in disposables.
        disposables.add(localUserProfileFactory.provideUpdateShouldShowSkipMemorizeHintUsecase().execute().subscribe({}, {}))
    }

    override fun onRestartLevel() {
        super.onRestartLevel()
        isRunning = true
        (requireView() as BaseLevelView).forceStopMiniTimer()
    }

    override fun onTileTapped(x: Int, y: Int, layer: Int) {
        if (!isActive()) return
        if (!ClickThrottle.check(300)) return
        // A tap during the study phase cuts it short: the level timer and mini timer stop and the
        // skip-memorize hint setting is updated, while isRunning stays true.
        if (isRunning) {
            stopTimer()
            observeCoins()
            (requireView() as BaseLevelView).stopMiniTimer()
            scheduleNextHint()
        } else if (isAwaitingReset) {
            // In the awaiting state the tap is taken as the answer. lastClick is zeroed so later
            // throttle checks pass.
            isRunning = true
            ClickThrottle.lastClick = 0
            // The base class judges the tap, and because isRunning is already true, any
            // preparation it triggers builds a new target.
            super.onTileTapped(x, y, layer)
        }
    }

    override fun showGrid() {
        if (isRunning) {
            screen().animateAskText(2131820768)
            (requireView() as LevelView).clearChildAnimations()
            val gridCells = arrayListOf<IntPair<Int, Int>>()
            val nextMove = moveQueue.peekFirst()
            // Only the first queued target is placed, on a 1x1 grid.
            gridCells.add(IntPair(nextMove.first, nextMove.second))
            (requireView() as LevelView).updateGrid(1, 1, gridCells)

            ClickThrottle.reset()
            showSkipMemorizeToastIfNeeded()
        } else {
            (requireView() as BaseLevelView).stopMiniTimer()
            screen().animateAskText(2131820769)
            (requireView() as LevelView).updateGrid(rows, columns, cells!!)
            // Marks the next tap as an answer; the next prepareInBackground clears the mark.
            isAwaitingReset = true
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // The guard makes the switch to the answer phase happen once per study phase.
        if (!isRunning) return
        isRunning = false
        (requireView() as BaseLevelView).startLayoutAnimateToOut()
    }

    override fun onPassRoundConsumed() {
        // Set before super so that any preparation it starts runs fully instead of returning
        // early.
        isRunning = true
        super.onPassRoundConsumed()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        if (isRunning) {
            (requireView() as BaseLevelView).startMiniTimer(2500)
        } else {
            (requireView() as BaseLevelView).stopMiniTimer()
        }
    }

    override fun onSaveMeConsumed() {
        observeCoins()
        (requireView() as LevelView).clearChildAnimations()
        // Save-me stays in the answer phase: cells is reshuffled and redrawn as choices on the
        // full grid.
        isRunning = false
        Collections.shuffle(cells!!)
        (requireView() as LevelView).animateChoices(rows, columns, cells!!)
        ClickThrottle.lastClick = 0
    }
}
