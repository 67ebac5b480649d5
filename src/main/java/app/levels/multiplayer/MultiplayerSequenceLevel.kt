package app.levels.multiplayer

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository as AdManager
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import net.selvovex.smarter.R

import app.game.levels.LevelDataSource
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

/**
 * Two-player sequence level over 10 rounds. A round alternates between showing one target cell
 * (active) and the full grid (waiting).
 */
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
    gameLogicRepository: AdManager,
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

    override val roundLimit: Int
        get() = 5 * 2

    override val playersCount: Int
        get() = 2

    var isRoundActive: Boolean = false
    var isWaitingForOpponent: Boolean = false

    /**
     * The waiting flag is cleared on every init, but a new step is queued only while a round is
     * active.
     */
    override fun initLevel() {
        this.isWaitingForOpponent = false
        if (isRoundActive) {
            super.initLevel()
            Collections.shuffle(this.levelSequence)
            val triplet = IntTriple<Int, Int, Int>()
            // first and second come from two separate random draws, so the queued step can mix
            // coordinates of different pairs. third is always 0.
            triplet.first = this.levelSequence[this.getRandomIndex(this.levelSequence.size - 1)].first
            triplet.second = this.levelSequence[this.getRandomIndex(this.levelSequence.size - 1)].second
            triplet.third = 0
            this.pendingSteps.add(triplet)
        }
    }

    override fun onRoundStart() {
        super.onRoundStart()
        isRoundActive = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun checkStep(trials: Int, value: Int, viewId: Int) {
        if (!this.canHandleClick()) {
            return
        }

        // Taps less than 300 ms apart are ignored.
        if (!ClickThrottle.canClick(300)) {
            return
        }

        if (isRoundActive) {
            this.playClickSound()
            this.vibrate()
            (requireView() as BaseLevelFragment<*>).stopStepTimer()
            this.advanceSequence()
        } else if (isWaitingForOpponent) {
            isRoundActive = true
            ClickThrottle.lastClickTime = 0L
            super.checkStep(trials, 0, viewId)
        }
    }

    /**
     * Active round: a 1x1 grid holding the head of pendingSteps, then the next step is scheduled.
     * Otherwise: the full shuffled grid, and the level enters the waiting state.
     */
    override fun setupGrid() {
        if (isRoundActive) {
            (requireView() as MultiplayerLevelFragment).animateAskText(R.string.game_sequence_watch)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
            val levels = ArrayList<IntPair<Int, Int>>()
            levels.add(IntPair(this.pendingSteps.peekFirst().first, this.pendingSteps.peekFirst().second))
            requireView().updateGrid(1, 1, levels)
            ClickThrottle.updateLastClickTime()
            this.scheduleNextStep()
        } else {
            (requireView() as BaseLevelFragment<*>).stopStepTimer()
            (requireView() as MultiplayerLevelFragment).animateAskText(R.string.game_sequence_wait)
            requireView().updateGrid(this.gridRows, this.gridColumns, this.levelSequence)
            isWaitingForOpponent = true
        }
    }

    override fun onHide() {
        super.onHide()
        // The step timer is reset only when hiding ends an active round.
        if (!isRoundActive) {
            return
        }
        isRoundActive = false
        (requireView() as BaseLevelFragment<*>).resetStepTimer()
    }

    override fun onShow() {
        // The flag is set before super.onShow, so anything the base triggers already sees an
        // active round.
        isRoundActive = true
        super.onShow()
    }

    override fun onTick() {
        super.onTick()
        // Each tick restarts the 2500 ms step timer while a round is active, and stops it
        // otherwise.
        if (isRoundActive) {
            (requireView() as BaseLevelFragment<*>).startStepTimer(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).stopStepTimer()
        }
    }

    /**
     * Restart leaves the round inactive, reshuffles the grid and clears the throttle so the first
     * tap counts.
     */
    override fun onRestart() {
        this.resetLevel()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        isRoundActive = false
        Collections.shuffle(this.levelSequence)
        requireView().animateGridChange(this.gridRows, this.gridColumns, this.levelSequence)
        ClickThrottle.lastClickTime = 0L
    }
}
