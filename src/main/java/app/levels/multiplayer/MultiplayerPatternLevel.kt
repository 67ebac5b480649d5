package app.levels.multiplayer

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository as AdManager
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import multiplayer.fragments.MultiplayerCardGridFragment

/**
 * Single-player pattern level. It has the same active/waiting cycle as the sequence level but a
 * 600 ms tap throttle and a fixed grid size.
 */
class MultiplayerPatternLevel(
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

    var isRoundActive: Boolean = false
    var isWaitingForOpponent: Boolean = false

    override val playersCount: Int
        get() = 1

    override fun initLevel() {
        // The waiting flag and the queued step change only while a round is active.
        if (isRoundActive) {
            this.isWaitingForOpponent = false
            super.initLevel()
            Collections.shuffle(this.levelSequence)
            // Both coordinates come from the same randomly picked pair, with third set to 0.
            val randomPair = this.levelSequence[this.getRandomIndex(this.levelSequence.size - 1)]
            this.pendingSteps.add(IntTriple(randomPair.first, randomPair.second, 0))
        }
    }

    override fun onRoundStart() {
        super.onRoundStart()
        isRoundActive = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun getGridSize(): Int {
        // The grid size is always 5, whatever the view reports.
        requireView()
        return 5
    }

    override fun checkStep(trials: Int, value: Int, viewId: Int) {
        if (!this.canHandleClick()) {
            return
        }

        // Taps less than 600 ms apart are ignored.
        if (!ClickThrottle.canClick(600)) {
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
            // Unlike the active branch, the tapped value is passed through to the base check.
            super.checkStep(trials, value, viewId)
        }
    }

    override fun setupGrid() {
        // Active: the card grid shows only the head of pendingSteps. Waiting: the full grid, with
        // a different ask text.
        if (isRoundActive) {
            val view = requireView() as MultiplayerCardGridFragment
            view.clearAnimations()
            view.animateAskText(2131821301)
            (requireView() as MultiplayerCardGridFragment).clearChildAnimations()
            val levels = ArrayList<IntPair<Int, Int>>()
            levels.add(IntPair(this.pendingSteps.peekFirst().first, this.pendingSteps.peekFirst().second))
            (requireView() as MultiplayerCardGridFragment).updateGrid(1, 1, levels)
            this.scheduleNextStep()
        } else {
            (requireView() as BaseLevelFragment<*>).stopStepTimer()
            val view = requireView() as MultiplayerCardGridFragment
            view.clearAnimations()
            view.animateAskText(2131821302)
            (requireView() as MultiplayerCardGridFragment).updateGrid(this.gridRows, this.gridColumns, this.levelSequence)
            isWaitingForOpponent = true
        }
    }

    override fun onHide() {
        super.onHide()
        // Hiding resets the step timer only when it ends an active round.
        if (!isRoundActive) {
            return
        }
        isRoundActive = false
        (requireView() as BaseLevelFragment<*>).resetStepTimer()
    }

    override fun onShow() {
        // The flag is set before super.onShow runs.
        isRoundActive = true
        super.onShow()
    }

    override fun onTick() {
        super.onTick()
        if (isRoundActive) {
            (requireView() as BaseLevelFragment<*>).startStepTimer(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).stopStepTimer()
        }
    }

    /**
     * Restart leaves the round inactive, reshuffles the grid and clears the throttle.
     */
    override fun onRestart() {
        this.resetLevel()
        (requireView() as MultiplayerCardGridFragment).clearChildAnimations()
        isRoundActive = false
        Collections.shuffle(this.levelSequence)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(this.gridRows, this.gridColumns, this.levelSequence)
        ClickThrottle.lastClickTime = 0L
    }
}
