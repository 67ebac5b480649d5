/*
 * Prepares and hints multiplayer text-grid levels on top of BaseMultiplayerLevelPresenter.
 * prepareInBackground runs the parent step, then takes the level's strings and grid size from
 * levelGenerator for levelNumber and empties queue. The round count is fixed at five and cannot be
 * overridden. useHint runs the parent hint and then, unless pending is set, pulses the grid entry
 * at the head of queue.
 */
package app.levels.multiplayer

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTextGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import java.util.ArrayDeque

abstract class MultiplayerTextGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelGenerator: NumberProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
): BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository,
    analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver
) {

    /**
     * Lateinit, so reading it before the first prepareInBackground throws
     * UninitializedPropertyAccessException.
     */
    lateinit var levels: List<String>
    var rows: Int = 4
    var columns: Int = 4
    /**
     * While true, useHint stops after the parent hint and pulses nothing.
     */
    var pending: Boolean = false
    /**
     * Each entry pairs a text with an Int grid position. useHint only peeks at the head, so
     * repeated hints pulse the same entry until something removes it.
     */
    val queue = ArrayDeque<IntPair<String, Int>>()


    override fun prepareInBackground() {
        super.prepareInBackground()
        levels = levelGenerator.generate(levelNumber)
        // first goes to rows and second to columns.
        val gridSize = levelGenerator.getColumnsAndRows(levelNumber)
        // The casts throw ClassCastException unless the provider's grid size holds Int values. The
        // 4x4 defaults apply only until the first prepareInBackground.
        rows = gridSize.first as Int
        columns = gridSize.second as Int
        // Cleared on every preparation so that entries from an earlier level cannot drive a hint.
        queue.clear()
    }

    final override fun roundsCount(): Int {
        return 5
    }

    override fun useHint() {
        super.useHint()
        if(pending) return

        // The view must implement TextGridView and also be a
        // MultiplayerBaseTextGridLayoutLevelFragment, or one of the casts throws. The queue must
        // not be empty here, because peekFirst returns null on an empty ArrayDeque.
        val view = requireView() as TextGridView
        // Show the text of the first queued entry at its grid position
        val text = queue.peekFirst().first
        val position = queue.peekFirst().second
        (view as MultiplayerBaseTextGridLayoutLevelFragment<*>).pulseMatching(position, text)
    }
}
