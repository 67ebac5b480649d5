/*
 * Runs a grid level with one target tile, whose index comes from the PatternLevelProvider for the
 * current level. A correct tap removes that tile from the grid with a zoom-out animation before
 * the answer is reported. prepareLevel resets the tap state, showGrid shows help, useHint reveals
 * the target with animation, and onTileTapped judges each tap against targetIndex. Construction
 * sets isInitialized and mode 1, and roundsCount reports two rounds.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.PatternLevelProvider
import net.selvovex.business.application.repository.media.MediaRepository

class ZoomGridTapLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val gridSizeProvider: PatternLevelProvider
) : GridLevelPresenter(
    levelsUseCaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, gridSizeProvider
) {

    /**
     * No stars and no hints are configured for this level.
     */
    val starLimit: Int
        get() = 0
    val hintLimit: Int
        get() = 0

    /** The level's grid screen (GridLevelFragment2). */
    val view2: ZoomGridTapLevelView
        get() = view as ZoomGridTapLevelView

    /**
     * Tap state for the current level: correct taps so far, the target tile index, and the number
     * of correct taps needed. prepareLevel resets all three.
     */
    var clickCount = 0
    var targetIndex = 0
    var requiredClicks = 0

    override val typeCount: Int
        get() = 2
    override fun roundsCount(): Int = typeCount

    init {
        isInitialized = true
        // mode is set to 1 at construction, before any level is prepared.
        mode = 1
    }

    override fun prepareLevel() {
        super.prepareLevel()
        requiredClicks = 1
        // The provider's getCorrectCountToWinRound value is used as the target tile index. A
        // requiredClicks of 1 makes the first correct tap win.
        targetIndex = gridSizeProvider.getCorrectCountToWinRound(levelNumber)
        clickCount = 0
    }

    override fun showGrid() {
        super.showGrid()
        view2.showHelp()
    }

    override fun useHint() {
        super.useHint()
        // Reveals only the target tile, with animation.
        view2.revealCards(0, targetIndex, 0, withAnimation = true)
    }

    override fun onTileTapped(typeIndex: Int, tileIndex: Int, tapViewId: Int) {
        // Taps are ignored while the presenter is inactive or when they fall inside the 100L
        // throttle interval.
        if (!isActive()) return
        if (!ClickThrottle.isClickAllowed(100L)) return

        observeCoins()
        observeProfile()

        if (tileIndex == targetIndex) {
            clickCount++

            // Disable the tapped tile and zoom it out of the grid
            val gridView = view2
            // Scans every grid child and acts on each one whose id equals tapViewId. Clearing its
            // click listener stops that view from sending further taps while it animates out.
            for (i in 0 until gridView.gridLayout.childCount) {
                val child = gridView.gridLayout.getChildAt(i)
                if (child.id == tapViewId) {
                    child.setOnClickListener(null)
                    gridView.animateZoomOut(child, duration = 230)
                }
            }

            // With requiredClicks at 1, the correct answer is reported right after the zoom-out
            // starts.
            if (clickCount >= requiredClicks) {
                onCorrectAnswer()
            }
        } else {
            // A wrong tap shakes both the target and the tapped tile, then reports a wrong answer
            // to the base presenter.
            view2.shakeMatchingCards(0, targetIndex, 0)
            view2.shakeCards(0, 0, tapViewId)
            onWrongAnswer()
        }
    }
}
