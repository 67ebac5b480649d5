/*
 * Multiplayer presenter for a grid level where the expected item switches with round parity. After
 * the base class generates the array, generateGame takes the last entry on even rounds and the
 * first entry on odd rounds. It copies that entry's first and second values into an RPairTriple
 * whose third is 0, then appends it to the inherited dequeCorrectItems. Only after that is the
 * grid shuffled. The ask title gets a reverse flag that is true on odd rounds. Each level runs
 * four rounds, allows 10 hints with at most 2 per round, and allows undoing the first round.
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerColorCoordinationLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel11View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel,
                multiplayerGameLogicApiRepository,
                multiplayerApiObserver),
        MultiplayerColorCoordinationLevel11Presenter {

    // Turns on the inherited first-round undo once at construction.
    init {
        setCanUndoFirstRound(true)
    }

    // The pick has to come before the shuffle, because after it index 0 and the last index hold
    // random entries. For example, with 9 generated items an even round records array[8] and an
    // odd round records array[0].
    override fun generateGame() {
        super.generateGame()
        val triple = RPairTriple<Int, Int, Int>()
        if (isEvenRound()) {
            triple.first = array!![array!!.size - 1].first
            triple.second = array!![array!!.size - 1].second
        } else {
            triple.first = array!![0].first
            triple.second = array!![0].second
        }
        // Third is always set to 0 here, and both other fields come from the chosen pair.
        triple.third = 0
        dequeCorrectItems.add(triple)
        Collections.shuffle(array)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The reverse flag is true exactly on the odd rounds, which are the rounds where
        // generateGame recorded array[0].
        view.setAskTitle(!isEvenRound())
    }

    override fun getTotalRounds(): Int {
        return 4
    }
}
