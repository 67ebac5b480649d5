/*
 * Runs a pair-matching memory level. Each round shows shuffled tile values face up for study, then
 * hides them and lets the player open two tiles at a time, removing pairs with equal values.
 * isInteractive separates study from play; it is set back to true on round start, reset, retry and
 * level preparation, and cleared by onMiniTimerEnd or a study tap. A second gate,
 * awaitingFirstTile, closes input whenever tiles are hidden or a mismatch is shown. The Rx timer
 * in scheduleHideTiles reopens it 500 ms later, writing it under the same instance lock that
 * onTileSelected holds.
 */
package app.game.levels2

import throttle.ClickThrottle
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import net.selvovex.entities.levels.RPairDouble as IntPair

/**
 * Pair-matching memory level: tiles are shown for memorizing, hidden, then opened two at a time.
 */
class PairMatchLevel2(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val gridLayoutProvider: IntListProvider
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory
) {

    /**
     * Tiles opened since the last resolution, as (grid index, tile value); after every tap handled
     * below it holds at most one entry.
     */
    private val selectedTiles = ArrayList<IntPair<Int, Int>>()
    /**
     * Tile values for the round in shuffled order, handed to setupCards; refilled only during
     * study.
     */
    private val tileValues = ArrayList<Int>()
    /**
     * Gate for play-phase taps: while false, onTileSelected drops them. It is written from the tap
     * path, from prepareRound and from the timer thread.
     */
    @Volatile
    private var awaitingFirstTile = true
    /**
     * Pending reopen timer; replaced on each scheduleHideTiles and disposed on reset, so at most
     * one is live.
     */
    private var hideTilesTimer: Disposable? = null
    /**
     * True during the memorization phase. The study's end (onMiniTimerEnd) clears it and hides the tiles.
     */
    var isInteractive = true

    /**
     * Wait after hiding tiles, or after a mismatch, before play taps are accepted again.
     */
    private val hideDelayMs = 500L
    private val mismatchDelayMs = 700L

    override fun roundsCount(): Int = 2

    override fun prepareRound() {
        // Ensure selection book-keeping is always reset for each render phase.
        selectedTiles.clear()
        // New values are drawn only during study; a call in the play phase keeps the same tiles.
        if (isInteractive) {
            tileValues.clear()
            val positions = gridLayoutProvider.itemsFor(levelNumber)
            // Shuffles the provider's list for this level; a null list throws at the non-null
            // assertion.
            tileValues.addAll(positions!!.shuffled())
            super.prepareRound()
        }
        // Closes input until a scheduleHideTiles timer fires, whether or not the round was
        // rebuilt.
        awaitingFirstTile = false
    }

    /**
     * Lays out the cards face up with the level's span and tileValues, and restarts study.
     */
    override fun onLevelPrepared() {
        screen().onClearAnimations()
        (view as PairMatchView).setupCards(2131165467, gridLayoutProvider.spanFor(levelNumber), tileValues)
        selectedTiles.clear()
        isInteractive = true
        (view as PairMatchView).showMemorizeLabel()
        (view as PairMatchView).revealAllCards()
    }

    /**
     * Runs when study time ends: the tiles turn face down and play taps are accepted 500 ms later.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Later calls, with tiles already hidden, change nothing here.
        if (!isInteractive) return
        isInteractive = false
        (view as PairMatchView).hideMemorizeLabel()
        (view as PairMatchView).hideAllCards()
        scheduleHideTiles()
    }

    override fun onRoundStartInternal() {
        isInteractive = true
        super.onRoundStartInternal()
    }

    override fun resetState() {
        super.resetState()
        // Disposing first keeps a pending timer from reopening input after the reset.
        hideTilesTimer?.dispose()
        isInteractive = true
        (view as BaseLevelFragment<*>).resetTimer()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
    }

    /**
     * Restarts study on the same tiles and schedules a new delayed start of 6000 ms.
     */
    override fun onRetry() {
        super.onRetry()
        selectedTiles.clear()
        isInteractive = true
        (view as PairMatchView).showMemorizeLabel()
        (view as PairMatchView).revealAllCards()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6000L)
    }

    fun getMinSelection(): Int = 1

    fun getMaxSelection(): Int = 2

    /**
     * Study taps never count as picks: one allowed by the 60 ms throttle ends study early unless
     * an animation is pending, and the method returns either way.
     */
    @Synchronized
    fun onTileSelected(index: Int, v: Int) {
        if (isPaused) return
        if (!isPlayable()) return
        if (isInteractive) {
            if (ClickThrottle.isAllowed(60L)) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                if (!(view as BaseLevelFragment<*>).isAnimationPending) {
                    (view as PairMatchView).hideAllCards()
                    (view as BaseLevelFragment<*>).cancelPendingAnimations()
                    isInteractive = false
                    (view as PairMatchView).hideMemorizeLabel()
                    scheduleHideTiles()
                }
            }
            return
        }

        // Drops taps while a mismatch is shown or tiles were just hidden.
        if (!awaitingFirstTile) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Worked cases: (3, 7) then (5, 7) removes both cards and keeps input open; (3, 7) then
        // (5, 2) reveals tile 5, closes input, asks the view to hide cards after a delay and
        // reopens input 500 ms later; (3, 7) then (3, 7) turns tile 3 back.
        when {
            selectedTiles.size == 0 -> {
                selectedTiles.add(IntPair(index, v))
                (view as PairMatchView).revealCard(index)
            }
            selectedTiles.size == 1 -> {
                if (selectedTiles[0].first != index) {
                    if (selectedTiles[0].second != v) {
                        (view as PairMatchView).revealCard(index)
                        awaitingFirstTile = false
                        (view as PairMatchView).hideCardsDelayed()
                        scheduleHideTiles()
                    } else {
                        (view as PairMatchView).revealCard(index)
                        (view as PairMatchView).removeCard(index)
                        (view as PairMatchView).removeCard(selectedTiles[0].first)
                        awaitingFirstTile = true
                    }
                } else {
                    // The same tile was tapped twice.
                    (view as PairMatchView).hideCard(index)
                }
                // Each two-tap outcome leaves an empty selection for the next pick.
                selectedTiles.clear()
            }
            else -> {
                selectedTiles.forEach { tile ->
                    (view as PairMatchView).hideCard(tile.first)
                    selectedTiles.clear()
                    scheduleHideTiles()
                }
            }
        }
    }

    /**
     * Each call cancels the previous timer, so only the latest one reopens input; the callback
     * runs on the computation scheduler and takes the instance lock that onTileSelected holds.
     */
    fun scheduleHideTiles() {
        hideTilesTimer?.dispose()
        hideTilesTimer = Completable.timer(hideDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe { synchronized(this@PairMatchLevel2) { awaitingFirstTile = true } }
    }
}
