/*
 * Presents a multiplayer grid level built on the shared grid presenter that changes only how the
 * correct cell is recorded and the hint limits. generateGame lets the base class fill array, then
 * records the first element's first and second values as a correct item, with 0 as its third
 * value. It then shuffles array in place so that cell lands at a random index. The level allows up
 * to 10 hints in total and 2 per round.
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

class MultiplayerColorCoordinationLevel23PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel23View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerColorCoordinationLevel23Presenter {

    // super.generateGame() must run first to fill array, and array[0] must be read before the
    // shuffle; swapping those two steps would record whichever element the shuffle put first.
    override fun generateGame() {
        super.generateGame()
        dequeCorrectItems.add(RPairTriple(array!![0].first, array!![0].second, 0))
        // After the shuffle, dequeCorrectItems still holds the same coordinates, but in a
        // 16-element array that cell might now sit at index 11.
        Collections.shuffle(array!!)
    }

    // At 2 hints per round, the 10 hints for the level cover five rounds.
    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }
}
