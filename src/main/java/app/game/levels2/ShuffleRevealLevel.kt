/*
 * Runs a grid level that first shows one randomly picked cell on its own, then shows the full
 * shuffled grid for taps that GridLevelPresenter judges. In the preview phase, prepareInBackground
 * lets the base build the cells, shuffles them and queues the picked cell. showGrid draws either
 * that single cell or the whole grid. onPause, reached from the base or from a preview tap, ends
 * the preview. A judged tap in the tap phase sets showingPreview again, so the next preparation
 * picks a new cell.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.GridLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.BaseChoiceLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import java.util.ArrayList
import java.util.Collections

/**
 * levelDataSource is passed to the base and also kept here for the level's columns and rows.
 */
class ShuffleRevealLevel(levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, private val levelDataSource: LevelDataSource) : GridLevelPresenter(levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelDataSource), ColorMatchPresenter {

    /**
     * Starts false, so no board is prepared until resetState or onResume sets it.
     */
    private var showingPreview: Boolean = false
    /**
     * Set when the full grid is drawn and cleared by the next preview preparation; tap-phase taps
     * are passed on only while it is true.
     */
    private var awaitingInput: Boolean = false

    /**
     * Only the preview phase builds a new board. The base fills cells first, and cells must be
     * non-null before the shuffle.
     */
    override fun prepareInBackground() {
        if (showingPreview) {
            awaitingInput = false
            super.prepareInBackground()

            Collections.shuffle(cells!!)
            // the cell to memorize is picked once at a random position
            val cell = cells!![randomInRange(0, cells!!.size - 1)]
            // The picked cell is queued as a triple with 0 as its third value; showGrid reads the
            // queue's head for the preview.
            moveQueue.add(IntTriple(cell.first, cell.second, 0))
        }
    }

    override fun getLevelCount(): Int {
        return 1
    }

    /**
     * Returns to the preview phase and cancels the view's pending animations.
     */
    override fun resetState() {
        super.resetState()
        showingPreview = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    /**
     * A tap needs a playable state and 600 ms since the last allowed click. A preview tap gives
     * feedback and ends the preview through onPause. A tap-phase tap clears the throttle and hands
     * the cell to the base for judging.
     */
    override fun onTileTapped(row: Int, col: Int, centralCol: Int) {
        if (!isPlayable()) return
        if (!ClickThrottle.isAllowed(600)) return

        if (showingPreview) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()
            (view as BaseLevelFragment<*>).resetTimer()
            onPause()
        } else if (awaitingInput) {
            // Setting the preview flag first means the next prepareInBackground builds a new
            // board.
            showingPreview = true
            ClickThrottle.lastClickTime = 0L
            super.onTileTapped(row, col, centralCol)

        }
    }

    /**
     * One round per grid cell as reported by the view.
     */
    override fun roundsCount(): Int =
        (view as BaseChoiceLevelFragment).gridSize

    /**
     * The preview draws a 1 by 1 grid holding only the queued cell. The tap phase draws all cells
     * from getColumnsAndRows, passing its second value before its first.
     */
    override fun showGrid() {
        if (showingPreview) {
            (view as BaseChoiceLevelFragment).onLevelFailed()
            (view as BaseChoiceLevelFragment).clearChildAnimations()
            val pos = ArrayList<IntPair<Int, Int>>()
            pos.add(IntPair(moveQueue.peekFirst().first, moveQueue.peekFirst().second))
            (view as GridLevelView).updateGrid(1, 1, pos)

        } else {
            (view as BaseLevelFragment<*>).resetTimer()
            (view as BaseChoiceLevelFragment).onLevelCompleted()
            (view as GridLevelView).updateGrid(levelDataSource.getColumnsAndRows(level).second, levelDataSource.getColumnsAndRows(level).first, cells!!)
            // Taps are passed on only from here, after the full grid is drawn.
            awaitingInput = true
        }
    }

    override val isShowingPreview: Boolean
        get() = showingPreview

    /** levels4 ChoiceLevelFragment's name for the rounds read first (the base's mode; the net 432 sets pauseReadTextRounds there). */
    var difficulty: Int
        get() = mode
        set(value) { mode = value }

    /**
     * The base pause runs on every call. Only a pause during the preview ends it, by clearing the
     * flag and resetting the screen page; later pauses change nothing here.
     */
    override fun onPause() {
        super.onPause()
        if (!showingPreview) return
        showingPreview = false
        screen().resetPage()
    }

    /**
     * Resuming returns to the preview phase before the base resume runs.
     */
    override fun onResume() {
        showingPreview = true
        super.onResume()
    }

    /**
     * The preview gets 2.5 s (2_500 ms) before the delayed start; in the tap phase the timer is
     * reset instead.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        if (showingPreview) {
            (view as BaseLevelFragment<*>).scheduleDelayedStart(2_500L)
        } else {
            (view as BaseLevelFragment<*>).resetTimer()
        }
    }

    /**
     * A save-me reshuffles the existing cells and animates them in as the tap grid, skipping the
     * preview. The throttle is cleared so the next tap passes at once.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (view as BaseChoiceLevelFragment).clearChildAnimations()
        showingPreview = false
        Collections.shuffle(cells!!)
        (view as BaseGridLayoutLevelFragment<*>).animateChoices(levelDataSource.getColumnsAndRows(level).second, levelDataSource.getColumnsAndRows(level).first, cells!!)
        ClickThrottle.lastClickTime = 0L
    }
}
