/*
 * Builds one round of this multiplayer grid level on top of the shared grid presenter.
 * generateGame lets the base class fill `array`, then records item 0 as the round's correct answer
 * in `dequeCorrectItems`, and only then shuffles. The base class therefore judges taps against
 * that recorded entry and not against a grid position. The hint limits give 10 hints for the level
 * and 2 per round.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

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

/**
 * Passes every dependency straight to the base grid presenter and keeps no state of its own.
 */
class MultiplayerAttentionToDetailsLevel10PresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel10View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
    MultiplayerAttentionToDetailsLevel10Presenter {

    override fun generateGame() {
        // Must run first, because `array` is read below and is expected to be filled by the base
        // generation; if it is still null, the `!!` throws.
        super.generateGame()
        // The answer entry copies item 0's first and second values and sets third to 0, so the
        // stored answer depends only on what item 0 held before the shuffle.
        val pair = RPairTriple<Int, Int, Int>()

        pair.first = array!![0].first
        pair.second = array!![0].second
        pair.third = 0

        // The base class reads this deque to recognise correct taps.
        dequeCorrectItems.add(pair)

        // Shuffling after the copy hides where the answer sits. For example, if item 0 was (3,
        // imgA), the deque still holds (3, imgA, 0) wherever imgA ends up in the grid.
        array!!.shuffle()
    }

    /**
     * Caps hints at 10 over the whole level and at 2 in any one round.
     */
    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 2
}
