/*
 * Provides the base presenter for multiplayer levels played on a grid of text cells. On each
 * `generateGame`, the generator supplies this round's list of strings and its column and row
 * counts, and the queue of correct items is cleared. `updateViewGeneratedGame` then resets the
 * view and sends it the values and grid size. So `generateGame` must run before the view update,
 * which dereferences `array`. When a hint is consumed, the view is shown the front entry of the
 * correct-items queue, unless `isCustomHintConsumed` is set.
 */
package net.selvovex.presenters.game.multiplayer.base

import java.util.ArrayDeque

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator

abstract class MultiplayerBaseTextGridLayoutLevelPresenterImpl<R : MultiplayerBaseTextGridLayoutLevelView>(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseGridLayoutLevelGenerator: BaseTextGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<R>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerBaseTextGridLayoutLevelPresenter {

    /**
     * Holds the current round's cell values. It is null until the first `generateGame` and can
     * only be reassigned by this class.
     */
    protected var array: List<String>? = null
        private set
    /**
     * When true, `onHelpHintSuccessConsumed` stops after the base call and reveals nothing.
     */
    protected var isCustomHintConsumed = false

    /**
     * Holds value and id pairs. The hint reads the head with `peekFirst` without removing it, so
     * repeated hints show the same pair.
     */
    private var dequeCorrectItems = ArrayDeque<RPairDouble<String, Int>>()

    /**
     * Stays at 4 by 4 until `generateGame` replaces the size with the generator's values.
     */
    private var columns = 4
    private var rows = 4
    private var millisToWaitToClick = 600L
    private var currentCorrectItems = 0

    override fun generateGame() {
        super.generateGame()

        // Hints are enabled again at the start of every round.
        canUseHint = true
        array = baseGridLayoutLevelGenerator.generate(round)

        val pair = baseGridLayoutLevelGenerator.getColumnsAndRows(round)
        // The unchecked `as Int` casts throw `ClassCastException` if the generator returns
        // anything other than `Int` values.
        columns = pair.first as Int
        rows = pair.second as Int

        // Clears the queue so entries from the previous round cannot be shown as hints.
        dequeCorrectItems.clear()
    }

    override fun getTotalRounds(): Int {
        // Every text grid level lasts exactly five rounds.
        return 5
    }

    override fun updateViewGeneratedGame() {
        currentCorrectItems = 0

        // Resets the view before the new values are drawn, so nothing from the last round stays
        // visible.
        view.resetViewsToInitial()
        view.setValues(array!!, columns, rows)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        if (isCustomHintConsumed) return

        val value = dequeCorrectItems.peekFirst().first
        val id = dequeCorrectItems.peekFirst().second

        view.setCorrect(value, id)
    }
}
