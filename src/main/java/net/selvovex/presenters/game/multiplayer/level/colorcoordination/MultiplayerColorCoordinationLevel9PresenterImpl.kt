/*
 * Configures the level 9 multiplayer grid presenter, keeping the base grid behavior but allowing 2
 * hints per round and 20 per level. After the base generates a round, the item at the head of
 * array is recorded in dequeCorrectItems as a triple with third set to 0. array is then shuffled
 * in place, so the recorded item ends up at an unknown grid position.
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

class MultiplayerColorCoordinationLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel9View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerColorCoordinationLevel9Presenter {

    override fun getMaxHintsPerRound() = 2
    override fun getMaxHintsPerLevel() = 20

    override fun generateGame() {
        super.generateGame()

        // Reads array[0] before the shuffle below; reversing the order would record a random item
        // instead of the first generated one. The !! throws if the base left array null.
        val temp = RPairTriple<Int, Int, Int>()
        temp.first = array!![0].first
        temp.second = array!![0].second
        // The third component is always 0 for the item added here.
        temp.third = 0

        dequeCorrectItems.add(temp)

        // Shuffles the same list instance in place, so the base presenter sees the reordered items
        // through array.
        Collections.shuffle(array!!)
    }
}
