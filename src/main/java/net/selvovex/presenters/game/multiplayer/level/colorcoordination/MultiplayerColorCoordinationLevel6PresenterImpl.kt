/*
 * Configures a multiplayer grid level that registers one correct item per round. onItemClicked is
 * not overridden here, so click handling comes from the base class. After the base generation, the
 * first generated entry is copied into a triple and queued on dequeCorrectItems, and only then is
 * the grid shuffled. The queued item therefore keeps the values of that entry wherever it moves in
 * the grid. Hint limits are the only other settings this class changes.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import java.util.Collections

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
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerColorCoordinationLevel6PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel6View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseColorGeneratorLevel,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {


	/**
	 * Up to 20 hints over the whole level, and at most 2 in any round.
	 */
	override fun getMaxHintsPerLevel() = 20
	override fun getMaxHintsPerRound() = 2

	override fun generateGame() {
		super.generateGame()
		// The first entry is copied before shuffling, because after the shuffle index 0 could hold
		// any entry. A null array throws, and an empty list throws on index 0.
		val pair = RPairTriple<Int, Int, Int>()
		pair.first = array!![0].first
		pair.second = array!![0].second
		// third is always 0 for this level.
		pair.third = 0
		// This only adds to the deque; nothing here clears it between rounds.
		dequeCorrectItems.add(pair)
		Collections.shuffle(array!!)
	}
}
