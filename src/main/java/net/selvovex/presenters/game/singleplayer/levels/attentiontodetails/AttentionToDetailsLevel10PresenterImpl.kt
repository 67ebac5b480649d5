/*
 * Sets up a grid-layout level whose correct item is taken from the generated grid before the grid
 * is shuffled. generateGame lets the base class fill array, then copies the pair at index 0 into a
 * new RPairTriple with third set to 0. It queues that triple in dequeCorrectItems and finally
 * shuffles array, so the correct item lands in a random cell. The round count comes from the view,
 * and hints are capped at ten per level and two per round.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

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

class AttentionToDetailsLevel10PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardUsecaseFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel10View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardUsecaseFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel10Presenter {

    /**
     * Order matters: index 0 is recorded as correct before the shuffle, and reversing the two
     * steps would record whatever cell the shuffle put first.
     */
    override fun generateGame() {
        super.generateGame()

        val rPairTriple = RPairTriple<Int, Int, Int>()
        rPairTriple.first = array!![0].first
        rPairTriple.second = array!![0].second
        rPairTriple.third = 0

        dequeCorrectItems.add(rPairTriple)
        // Shuffles in place; array!! throws NullPointerException if the base generator left array
        // null.
        Collections.shuffle(array!!)
    }

    /**
     * Takes the round count from the view, so the view must be attached whenever the base class
     * asks for it.
     */
    override fun getTotalRounds(): Int = view.getTotalRounds()

    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 2

}
