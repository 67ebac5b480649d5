/*
 * Level presenter that lets the shared base generate a grid, marks one generated item as the
 * answer and then shuffles the grid. generateGame has the base fill array, copies array[0]'s first
 * and second values into a triple appended to dequeCorrectItems, and only then shuffles array, so
 * the answer is fixed before positions change. The base class reads the two hint-limit overrides.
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

class ColorCoordinationLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<BaseGridLayoutLevelView>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel) {

    /**
     * Runs after the base constructor has finished, so this value replaces whatever the base set
     * pauseReadTextRounds to.
     */
    init {
        pauseReadTextRounds = 1
    }

    /**
     * Hint budget: 20 hints across the whole level, at most 2 in any one round.
     */
    override fun getMaxHintsPerLevel() = 20

    override fun getMaxHintsPerRound() = 2


    override fun generateGame() {
        // Must run first: the base generation fills array, and array[0] below throws if it leaves
        // array empty.
        super.generateGame()
        val triple = RPairTriple<Int, Int, Int>()
        triple.first = array[0].first
        triple.second = array[0].second
        triple.third = 0
        dequeCorrectItems.add(triple)

        // Shuffling after the triple is built keeps the answer as the item the generator put at
        // index 0, while its grid position becomes random.
        Collections.shuffle(array)
    }


}
