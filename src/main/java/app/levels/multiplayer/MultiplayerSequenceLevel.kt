/*
 * Runs a two-phase sequence level on BaseMemoryLevel, switched by isRoundActive. In the active
 * phase, prepareInBackground queues a pair built from random pending steps. onLevelPrepared then
 * shows that pair in a 1 by 1 grid with the watch prompt and schedules a start after 2500 ms, and
 * a tap calls start(). In the inactive phase the full grid is shown with the wait prompt and
 * isWaitingForOpponent is set. The next tap then reactivates the round and forwards to
 * BaseMemoryLevel.checkStep with value 0. Lifecycle hooks set and clear the active flag, and
 * restart reshuffles the grid.
 */
package app.levels.multiplayer

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import java.util.ArrayList
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import multiplayer.fragments.MultiplayerLevelFragment

class MultiplayerSequenceLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource,
    gameLogicRepository: MultiplayerGameLogicApiRepository,
    apiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource,
    gameLogicRepository,
    apiObserver) {

    /**
     * Always 10 (5 * 2), and it does not call requireView().
     */
    override fun roundsCount(): Int =
        5 * 2

    val playersCount: Int
        get() = 2

    var isRoundActive: Boolean = false
    var isWaitingForOpponent: Boolean = false

    /**
     * isWaitingForOpponent is cleared even when inactive, so it stays false until the inactive
     * branch of onLevelPrepared sets it again.
     */
    override fun prepareInBackground() {
        this.isWaitingForOpponent = false
        if (isRoundActive) {
            super.prepareInBackground()
            Collections.shuffle(this.pendingSteps!!)
            // first and second come from two separate draws, each at index nextRandom(size - 1),
            // so they may mix pairs: from (2, 5) and (4, 9) the result can be (2, 9).
            val triplet = IntTriple<Int, Int, Int>()
            triplet.first = this.pendingSteps!![this.nextRandom(this.pendingSteps!!.size - 1)].first
            triplet.second = this.pendingSteps!![this.nextRandom(this.pendingSteps!!.size - 1)].second
            triplet.third = 0
            this.levelSequenceQueue.add(triplet)
        }
    }

    override fun onRoundStartInternal() {
        super.onRoundStartInternal()
        isRoundActive = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun checkStep(trials: Int, value: Int, viewId: Int) {
        if (!this.isPlayable()) {
            return
        }

        if (!ClickThrottle.canClick(300)) {
            return
        }

        // During the preview a tap past the 300 ms throttle plays click feedback, cancels the
        // delayed start and calls start() at once.
        if (isRoundActive) {
            this.mediaRepository.playClickMusic()
            this.mediaRepository.vibrateClick()
            (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
            this.start()
        } else if (isWaitingForOpponent) {
            isRoundActive = true
            ClickThrottle.lastClickTime = 0L
            // The tapped value is not forwarded: super.checkStep always receives 0 with the real
            // viewId, after ClickThrottle.lastClickTime is reset to 0.
            super.checkStep(trials, 0, viewId)
        }
    }

    override fun onLevelPrepared() {
        if (isRoundActive) {
            (requireView() as MultiplayerLevelFragment).animateAskText(R.string.game_sequence_watch)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
            val levels = ArrayList<IntPair<Int, Int>>()
            // peekFirst() returns null on an empty deque, so levelSequenceQueue must hold an
            // element or reading .first throws.
            levels.add(IntPair(this.levelSequenceQueue.peekFirst().first, this.levelSequenceQueue.peekFirst().second))
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).updateGrid(1, 1, levels)
            // ClickThrottle timing restarts as the preview appears, before the delayed start is
            // scheduled.
            ClickThrottle.updateLastClickTime()
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
            (requireView() as MultiplayerLevelFragment).animateAskText(R.string.game_sequence_wait)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).updateGrid(this.gridRows, this.gridColumns, this.pendingSteps!!)
            // Set after the full grid is drawn, so later taps are treated as answers.
            isWaitingForOpponent = true
        }
    }

    /**
     * super runs first; only an active round is deactivated and has its animations cancelled.
     */
    override fun onLevelHidden() {
        super.onLevelHidden()
        if (!isRoundActive) {
            return
        }
        isRoundActive = false
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    /**
     * Set before super.onLevelShown so anything it triggers sees an active round.
     */
    override fun onLevelShown() {
        isRoundActive = true
        super.onLevelShown()
    }

    /**
     * While active, each call schedules another start 2500 ms later; otherwise pending animations
     * are cancelled.
     */
    fun onTick() {
        if (isRoundActive) {
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
        }
    }

    /**
     * Returns to the inactive phase with a reshuffled, animated grid and resets
     * ClickThrottle.lastClickTime to 0.
     */
    override fun restart() {
        super.restart()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        isRoundActive = false
        Collections.shuffle(this.pendingSteps!!)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(this.gridRows, this.gridColumns, this.pendingSteps!!)
        ClickThrottle.lastClickTime = 0L
    }
}
