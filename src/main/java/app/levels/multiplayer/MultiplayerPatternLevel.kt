/*
 * Drives a memory pattern level on BaseMemoryLevel that alternates between a preview phase and an
 * answer phase, tracked by isRoundActive and isWaitingForOpponent. While the round is active,
 * prepareInBackground queues one random pair. onLevelPrepared then shows that pair alone in a 1 by
 * 1 grid and schedules a start after 2500 ms, and a tap calls start(). While inactive,
 * onLevelPrepared shows the full grid and sets isWaitingForOpponent, and the next tap reactivates
 * the round and goes to BaseMemoryLevel.checkStep. onLevelShown and onRoundStartInternal set the
 * active flag, and onLevelHidden and restart clear it.
 */
package app.levels.multiplayer

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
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
     * When false, prepareInBackground does nothing, not even super.prepareInBackground.
     */
    var isRoundActive: Boolean = false
    var isWaitingForOpponent: Boolean = false

    val playersCount: Int
        get() = 1

    /**
     * The pair is taken at index nextRandom(size - 1) after a shuffle and queued with 0 as third;
     * onLevelPrepared later reads the head of levelSequenceQueue with peekFirst().
     */
    override fun prepareInBackground() {
        if (isRoundActive) {
            this.isWaitingForOpponent = false
            super.prepareInBackground()
            Collections.shuffle(this.pendingSteps!!)
            val randomPair = this.pendingSteps!![this.nextRandom(this.pendingSteps!!.size - 1)]
            this.levelSequenceQueue.add(IntTriple(randomPair.first, randomPair.second, 0))
        }
    }

    override fun onRoundStartInternal() {
        super.onRoundStartInternal()
        isRoundActive = true
        (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun roundsCount(): Int {
        requireView()
        return 5
    }

    override fun checkStep(trials: Int, value: Int, viewId: Int) {
        if (!this.isPlayable()) {
            return
        }

        if (!ClickThrottle.canClick(600)) {
            return
        }

        // During the preview any tap past the 600 ms throttle plays feedback, cancels the delayed
        // start and calls start(); in the answer phase ClickThrottle.lastClickTime is reset to 0
        // and the tapped value goes to super.checkStep.
        if (isRoundActive) {
            this.mediaRepository.playClickMusic()
            this.mediaRepository.vibrateClick()
            (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
            this.start()
        } else if (isWaitingForOpponent) {
            isRoundActive = true
            ClickThrottle.lastClickTime = 0L
            super.checkStep(trials, value, viewId)
        }
    }

    /**
     * levelSequenceQueue must hold an element here, since peekFirst() on an empty deque returns
     * null and reading .first then throws.
     */
    override fun onLevelPrepared() {
        if (isRoundActive) {
            val view = requireView() as MultiplayerCardGridFragment
            view.clearAnimations()
            view.animateAskText(2131821301)
            (requireView() as MultiplayerCardGridFragment).clearChildAnimations()
            val levels = ArrayList<IntPair<Int, Int>>()
            levels.add(IntPair(this.levelSequenceQueue.peekFirst().first, this.levelSequenceQueue.peekFirst().second))
            (requireView() as MultiplayerCardGridFragment).updateGrid(1, 1, levels)
            (requireView() as BaseLevelFragment<*>).scheduleDelayedStart(2500)
        } else {
            (requireView() as BaseLevelFragment<*>).cancelPendingAnimations()
            val view = requireView() as MultiplayerCardGridFragment
            view.clearAnimations()
            view.animateAskText(2131821302)
            (requireView() as MultiplayerCardGridFragment).updateGrid(this.gridRows, this.gridColumns, this.pendingSteps!!)
            // Set only after the full grid is drawn, so checkStep treats taps as answers from then
            // on.
            isWaitingForOpponent = true
        }
    }

    /**
     * super runs first; deactivation and cancelling happen only when a round was active, so a
     * second call does nothing more.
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
     * The flag is set before super.onLevelShown, so anything it triggers already sees an active
     * round.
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
     * Returns to the inactive phase with a newly shuffled, animated grid and resets
     * ClickThrottle.lastClickTime to 0.
     */
    override fun restart() {
        super.restart()
        (requireView() as MultiplayerCardGridFragment).clearChildAnimations()
        isRoundActive = false
        Collections.shuffle(this.pendingSteps!!)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(this.gridRows, this.gridColumns, this.pendingSteps!!)
        ClickThrottle.lastClickTime = 0L
    }
}
