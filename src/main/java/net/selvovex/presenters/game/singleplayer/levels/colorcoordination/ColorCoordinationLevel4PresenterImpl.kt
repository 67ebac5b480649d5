/*
 * Runs a grid round whose target is the cell the generator placed first. generateGame builds the
 * array through the base class, then records that first entry in the base class's
 * dequeCorrectItems. It shuffles the shown grid afterwards, which hides where the target sits.
 * Everything else follows the base presenter, over three rounds with two hints per round and ten
 * per level.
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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

class ColorCoordinationLevel4PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<BaseGridLayoutLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,  baseColorGeneratorLevel) {

    init {
        pauseReadTextRounds = 1
    }

    override fun getTotalRounds() = 3

    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun getMaxHintsPerRound(): Int
        = 2

    override fun generateGame() {
        super.generateGame()
        // Index 0 is read before the shuffle; reading it afterwards would record a random cell.
        // The third RPairTriple value is always 0.
        dequeCorrectItems.add(RPairTriple(array!![0].first, array!![0].second, 0))
        Collections.shuffle(array!!)
    }
}
