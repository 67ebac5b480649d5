package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import multitasking.RotatingSquareLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class PairMatchLevel(levelsUsecaseFactory: LevelsUseCaseFactory,
                     localUserProfileFactory: LocalUserProfileFactory,
                     mediaRepository: MediaRepository,
                     cloudUserProfileFactory: CloudUserProfileFactory,
                     leaderboardFactory: LeaderboardFactory,
                     executionContext: SchedulerProvider,
                     interstitialAdRepository: InterstitialAdRepository,
                     analyticsRepository: AnalyticsRepository,
                     dataSource: LevelDataSource
) : GridLevelPresenter<PairMatchView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, dataSource) {
    private var requiredMatches = 0
    private var matchValue = 0
    private var matchedCount = 0

    override fun prepareLevel() {
        super.prepareLevel()
        // The first cell carries the required match count and the match value; read it before
        // shuffling moves it.
        requiredMatches = cells!![0].first as Int
        matchValue = cells!![0].second as Int

        matchedCount = 0
        cells!!.shuffle()
    }

    override fun getMinSteps(): Int {
        return 0
    }

    override fun getMaxSteps(): Int {
        return 0
    }

    /**
     * Two when a level state is set on the view, otherwise four.
     */
    override fun getGridSize(): Int {
        return if ((requireView() as BaseLevelFragment).isLevelStateSet) {
            2
        } else {
            4
        }
    }

    public override fun onTileTapped(index: Int, id: Int, viewId: Int) {
        if (isInputAllowed()) {
            stopAnimations()
            recordTap()
            // Tapping at an index already paired undoes a match; only a paired id adds one, and
            // the level completes at requiredMatches.
            if ((requireView() as RotatingSquareLevelFragment).isPairedBackground(stage, index)) {
                matchedCount--
            } else if ((requireView() as RotatingSquareLevelFragment).isPairedBackground(stage, id)) {
                matchedCount++

                if (matchedCount >= requiredMatches) {
                    completeLevel()
                }
            }

        }
    }

    override fun showGrid() {
        super.showGrid()

        (requireView() as RotatingSquareLevelFragment).animateAskText(stage)

    }

    override fun onResume3() {
        super.onResume3()
        val totalMatchCount = matchValue

        (requireView() as BaseGridLayoutLevelFragment).revealCards(0, totalMatchCount, 0, true)

    }

    override fun exitLevel() {
        // With no matches the base exit is enough.
        if (matchedCount == 0) {
            super.exitLevel()
            return
        }
        prepareExit()
        (requireView() as BaseGridLayoutLevelFragment).clearChildAnimations()


        // Matches already shown as 0 cells are subtracted; e.g. 3 matches with one 0 cell leaves 2
        // more cells to zero out.
        var remainingMatchCount = matchedCount
        for (data in cells!!) {
            if (data.second == 0) {
                remainingMatchCount--
            }
        }

        for (data in cells!!) {
            // Only cells holding matchValue are zeroed, and none when the remaining count is zero
            // or below.
            if (data.second == matchValue && remainingMatchCount > 0) {
                data.second = 0
                remainingMatchCount--
            }
        }
        // Reshuffled so the updated cells appear in new positions.
        cells!!.shuffle()

        (requireView() as BaseGridLayoutLevelFragment).animateChoices(rows, columns, cells!!)


        // reset throttle
        ClickThrottle.lastClickTime = 0L
    }
}
