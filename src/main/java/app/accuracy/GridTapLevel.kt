/*
 * Runs a grid level in which the player must tap one target tile, whose index comes from the
 * LevelDataSource for the current level. prepareLevel resets the tap state, showGrid adds the
 * question title, and useHint reveals the target. onTileTapped checks each tap against targetIndex
 * and reports a correct or wrong answer to the base presenter. clickCount, targetIndex and
 * requiredClicks are the state shared by these calls, and every prepareLevel resets them.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository

class GridTapLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val gridSizeProvider: LevelDataSource
) : GridLevelPresenter(
    levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, gridSizeProvider
) {

    /**
     * Rounds follow typeCount, so the presenter reports three rounds. One hint and five stars are
     * configured.
     */
    override val typeCount: Int
        get() = 3
    override fun roundsCount(): Int = typeCount
    val hintLimit: Int
        get() = 1
    val starLimit: Int
        get() = 5

    /** The level's grid screen (SquareGridFragmentB and its subclasses). */
    val view2: SpeedControl
        get() = view as SpeedControl

    /**
     * Tap state for the current level: correct taps so far, the tile index that counts as correct,
     * and the number of correct taps needed. That number is set to 1, so the first correct tap
     * wins.
     */
    var clickCount = 0
    var targetIndex = 0
    var requiredClicks = 0

    /**
     * Marks the presenter as initialized as soon as it is constructed.
     */
    init { isInitialized = true }

    override fun prepareLevel() {
        super.prepareLevel()
        requiredClicks = 1
        // The value from getCorrectCountToWinRound is used directly as the target tile index.
        targetIndex = gridSizeProvider.getCorrectCountToWinRound(levelNumber)
        clickCount = 0
    }

    override fun showGrid() {
        super.showGrid()
        screen().setAskTitle()
    }

    override fun useHint() {
        super.useHint()
        // Reveals only the target tile, with a half flip.
        view2.revealCards(0, targetIndex, 0, halfFlip = true)
    }

    override fun onTileTapped(typeIndex: Int, tileIndex: Int, tapViewId: Int) {
        // Taps are ignored while the presenter is inactive or when they fall inside the 100L
        // throttle interval.
        if (!isActive()) return
        if (!ClickThrottle.isClickAllowed(100L)) return

        observeCoins()
        observeProfile()

        // Only tileIndex decides the outcome; typeIndex is not consulted.
        if (tileIndex == targetIndex) {
            clickCount++
            view2.setSpeed(tapViewId)
            if (clickCount >= requiredClicks) {
                onCorrectAnswer()
            }
        } else {
            // On a miss, both the target tile and the tapped tile are shaken, which shows the
            // player where the correct tile was.
            view2.shakeMatchingCards(0, targetIndex, 0)
            view2.shakeCards(0, 0, tapViewId)
            onWrongAnswer()
        }
    }
}
