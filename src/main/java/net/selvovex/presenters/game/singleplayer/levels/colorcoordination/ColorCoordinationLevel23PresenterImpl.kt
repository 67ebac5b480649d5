/*
 * Sets up a grid-layout level on top of the shared grid presenter, allowing 10 hints per level and
 * 2 per round. After the base class generates the game, the first entry of the inherited array is
 * recorded as the correct item, with 0 as its third value. The array is then shuffled, so the
 * correct entry can land in any grid position. The recording has to happen before the shuffle.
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

class ColorCoordinationLevel23PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<BaseGridLayoutLevelView>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel) {

    /**
     * The level-wide limit of 10 is five times the per-round limit of 2 below.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun generateGame() {
        // The base generation must run first, because it fills the array that the lines below
        // read.
        super.generateGame()

        val dequeCorrectItems = this.dequeCorrectItems

        // array[0] must be captured here, while it is still the first generated entry; after the
        // shuffle, index 0 holds an arbitrary entry.
        dequeCorrectItems.add(RPairTriple(array[0].first, array[0].second, 0))

        // Collections.shuffle reorders the list in place, so the recorded correct item stays the
        // same while its position in the array changes.
        Collections.shuffle(array)
    }
}
