/*
 * Base presenter for levels that lay out text cells in a grid. generateGame asks the generator for
 * the round's texts and column and row counts and empties the hint queue. updateViewGeneratedGame
 * then resets the view and passes it the texts and dimensions. A consumed hint shows the pair at
 * the front of dequeCorrectItems, unless a subclass has turned on its own hint handling through
 * setCustomHintConsumed. The level always has five rounds, regardless of the view.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import java.util.ArrayDeque

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

abstract class BaseTextGridLayoutLevelPresenterImpl<V : BaseTextGridLayoutLevelView>(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                                     localUserProfileFactory: LocalUserProfileFactory,
                                                                                     mediaRepository: MediaRepository,
                                                                                     cloudUserProfileFactory: CloudUserProfileFactory,
                                                                                     leaderboardFactory: LeaderboardFactory,
                                                                                     executionContext: ExecutionContext,
                                                                                     interstitialAdRepository: InterstitialAdRepository,
                                                                                     analyticsRepository: AnalyticsRepository,
                                                                                     private val baseGridLayoutLevelGenerator: BaseTextGridLayoutLevelGenerator)
    : BaseLevelPresenterImpl<V>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseTextGridLayoutLevelPresenter {

    // Set by subclasses that handle the consumed help hint themselves
    private var isCustomHintConsumed: Boolean = false

    /**
     * Subclasses can read it, but only generateGame assigns it. It is null before that, and
     * updateViewGeneratedGame reads it with !!.
     */
    protected var array: List<String>? = null
        private set
    /**
     * Reset to 0 each time a round is shown.
     */
    private var currentCorrectItems: Int = 0
    private var dequeCorrectItems: ArrayDeque<RPairDouble<String, Int>> = ArrayDeque()
    /**
     * 4 by 4 only until the first generateGame overwrites it.
     */
    private var columns = 4
    private var rows = 4
    private var millisToWaitToClick = 600L



    override fun generateGame() {
        super.generateGame()
        canUseHint = true
        array = baseGridLayoutLevelGenerator.generate(round)
        val columnsAndRows = baseGridLayoutLevelGenerator.getColumnsAndRows(round)
        // Both values are cast to Int, so the generator must return Int values or a
        // ClassCastException follows. For example, a pair (5, 3) gives 5 columns and 3 rows.
        columns = columnsAndRows.first as Int
        rows = columnsAndRows.second as Int
        // Emptied so that a hint cannot point into the previous round's grid.
        dequeCorrectItems.clear()
    }

    override fun updateViewGeneratedGame() {
        currentCorrectItems = 0
        view.resetViewsToInitial()
        view.setValues(array!!, columns, rows)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The base hint handling has already run. Here only the default reveal is skipped.
        if (isCustomHintConsumed)
            return
        // peekFirst returns null on an empty deque, so nothing is shown. It does not remove the
        // pair, so another hint would show the same pair again.
        val item = dequeCorrectItems.peekFirst() ?: return
        view.setCorrect(item.first, item.second)
    }

    /**
     * Fixed at five rounds.
     */
    override fun getTotalRounds(): Int
        = 5

    /**
     * The flag stays as set until a subclass changes it. It is not reset between rounds.
     */
    protected fun setCustomHintConsumed(isCustomHintConsumed: Boolean) {
        this.isCustomHintConsumed = isCustomHintConsumed
    }
}
