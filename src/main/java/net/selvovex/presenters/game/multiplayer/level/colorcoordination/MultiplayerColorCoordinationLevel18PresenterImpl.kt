/*
 * Configures a multiplayer grid level with 4 rounds and hint limits of 2 per round and 10 per
 * level, and allows undo from the first round. In generateGame, the base class fills array first.
 * The pair at index 0 is then copied into a new RPairTriple and queued in dequeCorrectItems, and
 * only after that is the list shuffled for display. updateViewGeneratedGame runs the base view
 * refresh and then always asks the view to show its ask title.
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

class MultiplayerColorCoordinationLevel18PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel18View>(levelsUsecaseFactory,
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

    // Allows 2 hints per round; 4 rounds × 2 = 8, under the level value of 10 below.
    override fun getMaxHintsPerRound(): Int
        = 2

    override fun getMaxHintsPerLevel(): Int
        = 10

    // Sets an inherited flag once at construction. Nothing in this class clears it later, so it
    // applies to every round this presenter runs.
    init {
        canUndoFirstRound = true
    }

    override fun generateGame() {
        // Fills array. The copy below needs array to be non-null and non-empty, or the !! or the
        // [0] index throws.
        super.generateGame()
        // Built field by field with the no-argument constructor. The third value is fixed at 0 for
        // every queued item.
        val pair = RPairTriple<Int, Int, Int>()
        pair.first = array!![0].first
        pair.second = array!![0].second
        pair.third = 0

        // Queued before the shuffle, so it records the item generated at index 0.
        dequeCorrectItems.add(pair)

        // Shuffles only the display order. The queued copy keeps the values captured above, so the
        // answer ends up in a random cell.
        Collections.shuffle(array)
    }

    override fun updateViewGeneratedGame() {
        // The base refresh runs first and the title flag is applied after it. True is passed on
        // every round.
        super.updateViewGeneratedGame()
        view.setAskTitle(true)
    }
}
