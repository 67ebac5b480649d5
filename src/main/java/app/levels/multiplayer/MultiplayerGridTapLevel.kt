/*
 * Runs a grid tap round on BaseMemoryLevel. The player must tap targetCount cells that show
 * targetValue, and both values are taken from the first pending step before the grid order is
 * shuffled. checkStep plays click feedback and counts each correct tap. It also removes the tapped
 * cell's click listener, animates the cell away, and calls completeLevel once the count is
 * reached. A wrong tap pulses the target, shakes the tapped cell and ends the player's game
 * through startObserving.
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

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import multiplayer.fragments.MultiplayerSquareGridFragment

class MultiplayerGridTapLevel(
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
     * Reset to 0 in each prepareInBackground and compared with targetCount in checkStep.
     */
    var correctTaps: Int = 0
    var targetCount: Int = 0
    var targetValue: Int = 0
    val roundLimit: Int
        get() = 5

    val playersCount: Int
        get() = 1

    override fun roundsCount(): Int {
        requireView()
        return 5
    }

    /**
     * The target is read from index 0 before the shuffle, so a first pair of (3, 7) means three
     * cells showing 7 must be tapped; pendingSteps must be set by super.prepareInBackground or the
     * !! throws.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()
        this.targetCount = this.pendingSteps!![0].first
        this.targetValue = this.pendingSteps!![0].second
        this.correctTaps = 0
        Collections.shuffle(this.pendingSteps!!)
    }

    override fun checkStep(trials: Int, value: Int, viewId: Int) {
        if (!this.isPlayable()) {
            return
        }

        // Taps inside the 100 ms throttle window are dropped before any sound or check.
        if (!ClickThrottle.canClick(100)) {
            return
        }

        this.mediaRepository.playClickMusic()
        this.mediaRepository.vibrateClick()
        if (value == this.targetValue) {
            this.correctTaps++
            val schulteView = (requireView() as MultiplayerSquareGridFragment)
            var view: View
            // Every child whose id matches viewId loses its click listener, so one cell cannot be
            // counted twice, and it zooms out over 230 ms.
            for (z in 0 until schulteView.gridLayout.childCount) {
                if (schulteView.gridLayout.getChildAt(z).id == viewId) {
                    schulteView.gridLayout.getChildAt(z).setOnClickListener(null)
                    view = schulteView.gridLayout.getChildAt(z)
                    schulteView.animateZoomOut(view, 230L)
                }
            }
            // With targetCount 3, the third correct tap completes the level; with a targetCount of
            // 0 the first correct tap already does.
            if (this.correctTaps >= this.targetCount) {
                this.completeLevel()
            }
        } else {
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(0, this.targetValue, 0)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, viewId)
            // The pulse and shake run first so the target and the mistake are on screen as the
            // failure path starts.
            this.startObserving()
        }
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // Both branches show the same prompt, so forcedStart does not change the text.
        if (!this.forcedStart) {
            (requireView() as BaseLevelFragment<*>).animateAskText(R.string.game_grid_tap_ask)
        } else {
            (requireView() as BaseLevelFragment<*>).animateAskText(R.string.game_grid_tap_ask)
        }
    }

    /**
     * After super.useHint, zoomOutSome is given targetValue.
     */
    override fun useHint() {
        super.useHint()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(0, this.targetValue, 0, true)
    }
}
