/*
 * Presents a multiplayer grid level that reuses the shared grid presenter and changes only how the
 * correct cell is recorded and how many hints are allowed. After the base class fills array,
 * generateGame copies the coordinates of its first element into dequeCorrectItems. It then
 * shuffles array in place, so the recorded cell ends up at a random index. The hint limits are
 * fixed at 20 per level and 2 per round.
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

class MultiplayerColorCoordinationLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel14View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerColorCoordinationLevel14Presenter {

    // The order matters: super.generateGame() must fill array first, and array[0] must be read
    // before the shuffle, or the recorded cell would be whichever element the shuffle happened to
    // put first.
    override fun generateGame() {
        super.generateGame()
        val correctPosition = RPairTriple<Int, Int, Int>()
        correctPosition.first = array!![0].first
        correctPosition.second = array!![0].second
        // Only first and second are copied from the element, and third is always set to 0 here.
        correctPosition.third = 0
        dequeCorrectItems.add(correctPosition)
        // Shuffling after recording leaves dequeCorrectItems holding the same coordinates while
        // the cell itself moves, for example from index 0 to index 5 of a 9-element array.
        Collections.shuffle(array!!)
    }

    // At the per-round cap of 2, the 20 hints for the level cover ten rounds.
    override fun getMaxHintsPerLevel(): Int {
        return 20
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }
}
