/*
 * Runs a multiplayer grid round with a single correct tile whose values are queued in the base
 * class's dequeCorrectItems before the board is shuffled. Only generation and the hint limits are
 * overridden here, so click handling and scoring stay with the base class.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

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

class MultiplayerAttentionToDetailsLevel7PresenterImpl(
        levelsUsecaseFactory : LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel7View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory
        , executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerAttentionToDetailsLevel7Presenter {

    override fun generateGame() {
        super.generateGame()

        // Copy the first entry's two values into a new triple while it still sits at index 0;
        // third is set to 0.
        val triple = RPairTriple<Int, Int, Int>()
        triple.first = array!![0].first
        triple.second = array!![0].second
        triple.third = 0
        // Appended to the inherited deque; each generateGame call adds one triple, and this class
        // never removes any.
        dequeCorrectItems.add(triple)

        // Shuffling only after the copy keeps the recorded values tied to the correct tile
        // wherever it lands.
        Collections.shuffle(array!!)
    }

    /**
     * Up to 10 hints over the level and 2 within one round.
     */
    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 2
}
