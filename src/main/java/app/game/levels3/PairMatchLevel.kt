/*
 * Presents a grid round, built by GridLevelPresenter from the level data source, in which taps are
 * counted toward a required number of matches. prepareInBackground reads the required count and
 * the match value from the first generated cell, then shuffles the cells. onTileTapped raises or
 * lowers matchedCount through the fragment's isExcludedImage checks and wins once the count is
 * reached. onSaveMeConsumed zeroes as many match-value cells as taps already counted and deals the
 * reshuffled cells again.
 */
package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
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
) : GridLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, dataSource) {
    /** The round source, for the grid's size when the cells are dealt again (GridLevelPresenter keeps its own private). */
    private val source = dataSource

    /** Flags the level screen sets for the older level base (tiles that turn on even / odd pairs, rounds); nothing reads them. */
    var rotatesForEvenPairs = false
    var rotatesForOddPairs = false
    var roundCount = 0

    private var requiredMatches = 0
    private var matchValue = 0
    private var matchedCount = 0

    override fun prepareInBackground() {
        super.prepareInBackground()
        // cells is filled by the super call. Element 0 is read before the shuffle below, so its
        // values come from the generator's order. cells must be non-null and non-empty, and both
        // components must be Int, or these lines throw.
        requiredMatches = cells!![0].first as Int
        matchValue = cells!![0].second as Int

        // matchedCount restarts at zero each time a round is prepared.
        matchedCount = 0
        (cells as MutableList).shuffle()
    }

    fun getMinSteps(): Int {
        return 0
    }

    fun getMaxSteps(): Int {
        return 0
    }

    override fun roundsCount(): Int {
        // The result depends on the attached view: daily play gets two rounds, and other play gets
        // four.
        return if ((requireView() as BaseLevelFragment<*>).isDaily) {
            2
        } else {
            4
        }
    }

    public override fun onTileTapped(index: Int, id: Int, viewId: Int) {
        if (isActive()) {
            observeCoins()
            observeProfile()
            // index is checked first. A tap on an index that the fragment reports as excluded
            // takes one counted match away, with no lower bound. Only when that check fails is id
            // checked, and a positive result adds one. For example, with requiredMatches 3, three
            // adding taps win unless a subtracting tap came between them. No ClickThrottle check
            // is made here.
            if ((requireView() as RotatingSquareLevelFragment).isExcludedImage(level, index)) {
                matchedCount--
            } else if ((requireView() as RotatingSquareLevelFragment).isExcludedImage(level, id)) {
                matchedCount++

                if (matchedCount >= requiredMatches) {
                    onCorrectAnswer()
                }
            }

        }
    }

    override fun showGrid() {
        super.showGrid()

        (requireView() as RotatingSquareLevelFragment).animateAskText(level)

    }

    override fun useHint() {
        super.useHint()
        // The hint reveals matchValue cards. The other arguments to revealCards are fixed
        // constants.
        val totalMatchCount = matchValue

        (requireView() as BaseGridLayoutLevelFragment<*>).revealCards(0, totalMatchCount, 0, true)

    }

    override fun onSaveMeConsumed() {
        // With no counted match, the base save-me handling is used unchanged.
        if (matchedCount == 0) {
            super.onSaveMeConsumed()
            return
        }
        resetRound()
        (requireView() as BaseGridLayoutLevelFragment<*>).clearChildAnimations()


        // Cells already at 0 count against the matches made, and the rest are zeroed from cells
        // holding matchValue. For example, matchedCount 3 with one cell already at 0 leaves 2, so
        // the first two matchValue cells become 0. A result of zero or less changes nothing.
        // matchedCount itself is kept, so counted matches carry into the restored round.
        var remainingMatchCount = matchedCount
        for (data in cells!!) {
            if (data.second == 0) {
                remainingMatchCount--
            }
        }

        for (data in cells!!) {
            if (data.second == matchValue && remainingMatchCount > 0) {
                data.second = 0
                remainingMatchCount--
            }
        }
        (cells as MutableList).shuffle()

        (requireView() as BaseGridLayoutLevelFragment<*>).animateChoices(source.getColumnsAndRows(level).second, source.getColumnsAndRows(level).first, cells!!)


        // reset throttle
        ClickThrottle.lastClickTime = 0L
    }
}
