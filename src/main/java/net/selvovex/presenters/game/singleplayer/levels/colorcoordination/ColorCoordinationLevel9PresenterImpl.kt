/*
 * Runs a grid level whose answer each round is the first item the generator produces. After the
 * base generation, that item's two values are copied into a triple whose third value is zero. The
 * triple is queued in the base presenter's dequeCorrectItems. The grid is then shuffled, so the
 * answer's cell no longer reveals it. Click handling and answer checking are inherited; this class
 * only sets the answer, the read-text pause and the hint limits.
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

class ColorCoordinationLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                           localUserProfileFactory: LocalUserProfileFactory,
                                           mediaRepository: MediaRepository,
                                           cloudUserProfileFactory: CloudUserProfileFactory,
                                           leaderboardFactory: LeaderboardFactory,
                                           executionContext: ExecutionContext,
                                           interstitialAdRepository: InterstitialAdRepository,
                                           analyticsRepository: AnalyticsRepository,
                                           baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<BaseGridLayoutLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel)  {



    init {
        setPauseReadTextRounds(1)
    }






    override fun generateGame() {
        super.generateGame()
        // The copy must come from index 0 before the shuffle, because after it index 0 holds a
        // random item; third is set to 0 explicitly rather than left unset.
        val correctItem = RPairTriple<Int, Int, Int>()
        correctItem.first = array!![0].first
        correctItem.second = array!![0].second
        correctItem.third = 0

        dequeCorrectItems.add(correctItem)

        Collections.shuffle(array!!)
    }





    /**
     * Allows up to 20 hints per level, with at most 2 in any one round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 20
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }


}
