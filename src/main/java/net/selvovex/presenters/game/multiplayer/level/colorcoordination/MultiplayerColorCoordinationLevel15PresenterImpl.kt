/*
 * Configures one multiplayer grid level with fixed limits: 4 rounds, 2 hints per round and 10 per
 * level. Its only other change is to game generation, which picks a single expected item. After
 * the base class fills array, the pair at index 0 is copied into dequeCorrectItems as the expected
 * answer. The list is then shuffled, so that item no longer sits at index 0. Click handling and
 * view updates are inherited unchanged.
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

class MultiplayerColorCoordinationLevel15PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel15View>(levelsUsecaseFactory,
                                                       localUserProfileFactory,
                                                       mediaRepository,
                                                       cloudUserProfileFactory,
                                                       leaderboardFactory,
                                                       executionContext,
                                                       interstitialAdRepository,
                                                       analyticsRepository,
                                                       baseColorGeneratorLevel,
                                                       multiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver) {

    // The level has 4 rounds.
    override fun getTotalRounds(): Int
        = 4

    // Allows 2 hints per round. Over 4 rounds that is at most 8, which stays under the level value
    // of 10 below.
    override fun getMaxHintsPerRound(): Int
        = 2

    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun generateGame() {
        // Must run first because it fills array, which the next lines read. If array is left null
        // the !! throws, and if it is empty the [0] index throws.
        super.generateGame()
        // Local alias for the inherited queue of expected items.
        val dequeCorrectItems = dequeCorrectItems

        // The pair generated at index 0 becomes the expected answer, with 0 as its third value.
        // Reading it before the shuffle ties the answer to the first generated item rather than to
        // a random one.
        dequeCorrectItems.add(RPairTriple(array!![0].first, array!![0].second, 0))

        // Shuffling after the capture moves the expected item to a random cell. For example, [P,
        // Q, R] queues P and may then display as [R, P, Q].
        Collections.shuffle(array)
    }
}
