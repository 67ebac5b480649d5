/*
 * Runs a one-tap grid level. prepareInBackground takes targetIndex from the data source's
 * getCorrectCountToWinRound and requires a single tap. onTileTapped compares the tapped row with
 * targetIndex: a match unhooks and zooms out the tapped view, then finishes the round, while a
 * miss shakes cards and reports a wrong answer. useHint reveals the target cards, and the view
 * must be a CardGridFragment.
 */
package app.game.colorcoordination

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.palette.CardGridFragment
import app.palette.ColorPaletteProvider
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.GridLevelView as BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class TapMatchLevelPresenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        sizeProvider: ColorPaletteProvider
) : GridLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, sizeProvider) {

    var tapCount = 0
    var requiredTaps = 0
    var targetIndex = 0
    val sizeProvider: LevelDataSource = sizeProvider

    val startRow: Int get() = 0
    val startColumn: Int get() = 0

    init { isInitialized = true }

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Because requiredTaps is 1, the first correct tap wins the round.
        requiredTaps = 1
        // The value returned by getCorrectCountToWinRound is used as the target row, not as a tap
        // count.
        targetIndex = sizeProvider.getCorrectCountToWinRound(levelNumber)
        tapCount = 0
    }

    override fun onTileTapped(row: Int, index: Int, id: Int) {
        if (!isActive()) return
        // Taps closer together than 100 ms are dropped before any feedback.
        if (!ClickThrottle.isAllowed(100)) return
        observeCoins()
        observeProfile()

        // The row argument is compared with the target; index plays no part.
        if (row == targetIndex) {
            tapCount++
            val gridv = (view as CardGridFragment)
            // Every child with the tapped id loses its click listener, so it cannot score twice.
            for (i in 0 until gridv.gridLayout.childCount) {
                if (gridv.gridLayout.getChildAt(i).id == id) {
                    gridv.gridLayout.getChildAt(i).setOnClickListener(null)
                    gridv.animateZoomOut(gridv.gridLayout.getChildAt(i), 230);
                }
            }
            // With requiredTaps at 1, tapCount 1 is at least 1, which ends the round.
            if (tapCount >= requiredTaps) {
                onCorrectAnswer()
            }
        } else {
            (view as CardGridFragment).shakeMatchingCards(targetIndex, 0, 0)
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, id)
            onWrongAnswer()
        }
    }

    override fun showGrid() {
        // The message is shown after the base presenter draws the grid.
        super.showGrid()
        (view as CardGridFragment).showMessage()
    }

    override fun useHint() {
        super.useHint()
        (view as BaseGridLayoutLevelFragment).revealCards(targetIndex, 0, 0, true)
    }
}
