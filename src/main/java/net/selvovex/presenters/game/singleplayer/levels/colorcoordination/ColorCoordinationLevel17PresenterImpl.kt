/*
 * Level presenter with the same generation as level 14. The base fills array, array[0]'s first and
 * second values become a triple with third set to 0, and that triple is appended to
 * dequeCorrectItems. array is shuffled afterwards, so the grid order is random but the answer is
 * not. The base class queries the two hint limits, 20 per level and 2 per round.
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

class ColorCoordinationLevel17PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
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
     * Kotlin runs this after the superclass constructor, so this assignment wins over any base
     * default.
     */
    init {
        pauseReadTextRounds = 1
    }

    override fun getMaxHintsPerLevel() = 20

    override fun getMaxHintsPerRound() = 2


    override fun generateGame() {
        // Base generation must come first; an empty array would make array[0] throw.
        super.generateGame()
        // Filled field by field with the answer's first and second values and a third value of 0.
        val triple = RPairTriple<Int, Int, Int>()
        triple.first = array[0].first
        triple.second = array[0].second
        triple.third = 0
        dequeCorrectItems.add(triple)

        // Shuffling last keeps the answer tied to the generator's index-0 item.
        Collections.shuffle(array)
    }

}
