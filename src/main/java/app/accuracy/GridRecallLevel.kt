/*
 * Runs a grid level in which the player must tap a tile in one target column. prepareLevel takes
 * that column from the LevelDataSource by level number and resets the tap count. onTileTapped
 * checks each tap against the column: enough correct taps win the round, and the first wrong tap
 * shakes the cards and ends it. useHint reveals the cards at the same target position, and
 * showGrid puts the ask title on the screen after the base grid is drawn.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelDataSource
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class GridRecallLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelDataSource: LevelDataSource
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource
) {

    init {
        isInitialized = true
    }

    private var requiredTaps = 0
    private var correctTaps = 0
    private var targetIndex = 0

    override fun prepareLevel() {
        super.prepareLevel()

        // With requiredTaps at 1, the first tap in the target column calls onCorrectAnswer.
        requiredTaps = 1
        targetIndex = levelDataSource.getCorrectCountToWinRound(levelNumber)
        // The count is reset on each preparation, so taps from an earlier round never count toward
        // this one.
        correctTaps = 0
    }

    fun getRoundCount() = 0

    fun getPreviewCount() = 0

    override fun onTileTapped(row: Int, column: Int, tileIndex: Int) {
        // Taps are dropped while the level is inactive or when ClickThrottle.canClick(100) refuses
        // them. Both checks run before any coin or profile observation starts.
        if (!isActive()) return

        if (!ClickThrottle.canClick(100)) return
        observeCoins()
        observeProfile()

        // Only the tapped column is compared and the row plays no part, so any tile in the target
        // column counts.
        if (column == targetIndex) {
            correctTaps++
            (requireView() as SpeedControlAlt).setSpeed(tileIndex)

            if (correctTaps >= requiredTaps) {
                onCorrectAnswer()
            }
        } else {
            (requireView() as BaseGridLayoutLevelFragment<*>).shakeMatchingCards(0, targetIndex, 0)
            (requireView() as BaseGridLayoutLevelFragment<*>).shakeCards(0, 0, tileIndex)
            onRoundEndInternal()
        }
    }

    override fun showGrid() {
        super.showGrid()
        screen().setAskTitle()
    }

    override fun useHint() {
        super.useHint()

        val view = requireView() as BaseGridLayoutLevelFragment<*>
        view.revealCards(0, targetIndex, 0, true)
    }
}
