/*
 * Configures a grid-layout level whose correct cell comes from the generator's first array entry.
 * generateGame records that entry's first and second values in the inherited dequeCorrectItems,
 * then shuffles the array so the entry's position is random. Daily views play four rounds, and
 * hints are capped at ten per level and two per round.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.isDaily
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

class AttentionToDetailsLevel7PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<AttentionToDetailsLevel7View>(
    levelsUsecaseFactory,
    localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel),
    AttentionToDetailsLevel7Presenter {

    override fun getTotalRounds(): Int {
        // Four rounds when view.isDaily is true, otherwise the parent's count.
        return if(view.isDaily) 4 else super.getTotalRounds()
    }

    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun generateGame() {
        super.generateGame()

        // Copies first and second from array[0] before the shuffle below would move that entry,
        // and sets third to 0. Throws if array is null.
        val rPairRowColor = RPairTriple<Int, Int, Int>()
        rPairRowColor.first = array!![0].first
        rPairRowColor.second = array!![0].second
        rPairRowColor.third = 0
        dequeCorrectItems.add(rPairRowColor)

        // The shuffle comes after recording, so dequeCorrectItems holds the correct entry's values
        // rather than its index.
        Collections.shuffle(array)
    }
}
