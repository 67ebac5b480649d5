/*
 * Sets up a grid color level with four rounds, up to two hints per round and ten per level. After
 * the base grid is generated, it records the first grid entry as the single correct answer and
 * then shuffles the grid. It calls super first and only then reads array, which throws at that
 * point if it is still null. updateViewGeneratedGame also lets the base draw the grid before it
 * asks the view to show the question title.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class ColorCoordinationLevel1PresenterImpl
constructor(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel1View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseColorGeneratorLevel
) {

    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun getTotalRounds(): Int
        = 4

    override fun getMaxHintsPerRound(): Int
        = 2

    init {
        pauseReadTextRounds = 1
    }

    override fun generateGame() {
        super.generateGame()
        // The correct item is copied from index 0 before the shuffle, with third fixed at 0, so
        // the answer stays known while its position becomes random. If these two steps were
        // swapped, the answer would be whichever entry the shuffle moved to the front.
        val triple = RPairTriple<Int, Int, Int>()
        triple.first = array!![0].first
        triple.second = array!![0].second
        triple.third = 0
        dequeCorrectItems.add(triple)
        // shuffle holds the same reference as array, so Collections.shuffle reorders the grid
        // itself and not a copy.
        val shuffle = array!!
        Collections.shuffle(shuffle)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(true)
    }

}
