/*
 * Runs a grid level with a single answer per round. generateGame asks the generator for the
 * round's item list and grid size and takes the first entry's number as the answer, and
 * updateViewGeneratedGame resets the view before handing it that list and size. One allowed
 * correct click advances the round or finishes the level, while a wrong click reveals the answer,
 * marks the clicked tile and fails. Help hints are turned off, and the round count comes from the
 * view.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class ColorCoordinationLevel27PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                localUserProfileFactory: LocalUserProfileFactory,
                                                                mediaRepository: MediaRepository,
                                                                cloudUserProfileFactory: CloudUserProfileFactory,
                                                                leaderboardFactory: LeaderboardFactory,
                                                                executionContext: ExecutionContext,
                                                                interstitialAdRepository: InterstitialAdRepository,
                                                                analyticsRepository: AnalyticsRepository,
                                                                private val baseGridLayoutLevelGenerator: BaseGridLayoutLevelGenerator)
    : BaseLevelPresenterImpl<ColorCoordinationLevel27View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository,
        analyticsRepository), ColorCoordinationLevel27Presenter {

    /**
     * Item list for the current round; it is replaced on every generateGame and is non-null only
     * after the first one.
     */
    private var array: List<RPairDouble<Int, Int>>? = null
    /**
     * Number of the first entry in array; only clicks with this number count as correct.
     */
    private var correctNumber: Int = 0
    /**
     * Stays false within this class, so every consumed hint reaches the fifty-fifty call below.
     */
    private var useYourOwnHintSuccess = false
    /**
     * Both start at 4 until generateGame replaces them with the generator's values for the round.
     */
    private var columns = 0
    private var rows = 0
    /**
     * Minimum click gap for RClickUtils.allowClick; 600 ms is far longer than the 20 ms level 26
     * uses.
     */
    private var millisToWaitToClick = 0L

    override fun canUseHelpHints(): Boolean = false

    /**
     * Delegates to the view, so the count is whatever the view reports.
     */
    override fun getTotalRounds(): Int
        = view.getTotalRounds()

    init {
        columns = 4
        rows = 4
        millisToWaitToClick = 600L

        pauseReadTextRounds = 0
    }

    override fun generateGame() {
        super.generateGame()

        // Re-enabled at the start of every round.
        canUseHint = true
        array = baseGridLayoutLevelGenerator.generate(round)

        // first holds the columns and second holds the rows.
        val rowsColumns = baseGridLayoutLevelGenerator.getColumnsAndRows(round)
        columns = rowsColumns.first
        rows = rowsColumns.second

        // The list is not shuffled here, so the answer sits wherever the generator placed it. This
        // requires a non-empty list whose first number is non-null.
        correctNumber = array!![0].first!!
    }

    override fun updateViewGeneratedGame() {
        // The reset comes before setValues, so the new values are applied to views in their
        // initial state.
        view.resetViewsToInitial()
        view.setValues(array!!, columns, rows)
    }

    override fun onItemClicked(number: Int, image: Int, viewId: Int) {
        // Both the click flag and the throttle must pass; the throttle is checked only when clicks
        // are allowed.
        if (isAllowGameClick && RClickUtils.allowClick(millisToWaitToClick)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (number == correctNumber) {
                if (isLastRound) {
                    onGameCorrect()
                } else {
                    increaseTheRound()
                    startNextRound()
                }
            } else {
                // Reveals the answer by number, passing 0 for image and viewId.
                view.setCorrect(correctNumber, 0, 0)
                view.setFailed(number, image, viewId)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        if (!useYourOwnHintSuccess) {
            // Passes the answer in all three slots, along with the flag as it stands before being
            // set; level 26, by contrast, passes the negated flag.
            view.setFityFifty(isFiftyFifty, correctNumber, correctNumber, correctNumber)
            isFiftyFifty = true
        }
    }
}
