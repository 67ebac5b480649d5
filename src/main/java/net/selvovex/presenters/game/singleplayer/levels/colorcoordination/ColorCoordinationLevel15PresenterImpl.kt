/*
 * Level presenter that lets the shared base generate a grid, records the item at index 0 as the
 * single correct answer and then shuffles the grid. The answer is built with the three-argument
 * RPairTriple constructor, with 0 as its third value, and appended to dequeCorrectItems before
 * Collections.shuffle reorders array. The level allows 10 hints in total and 2 per round.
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

class ColorCoordinationLevel15PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<BaseGridLayoutLevelView>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel) {

    /**
     * Assigned after the base constructor has run, so it overrides the base's initial value.
     */
    init {
        pauseReadTextRounds = 1
    }

    override fun generateGame() {
        // Fills array, which must hold at least one item or array[0] throws.
        super.generateGame()
        dequeCorrectItems.add(RPairTriple(array[0].first, array[0].second, 0))

        // Done after recording the answer, so the answer stays the generator's index-0 item rather
        // than whatever lands first after shuffling.
        Collections.shuffle(array)
    }

    /**
     * Half the level budget of levels 14 and 17; the per-round limit of 2 is the same.
     */
    override fun getMaxHintsPerLevel() = 10

    override fun getMaxHintsPerRound() = 2
}
