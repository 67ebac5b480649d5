/*
 * Level presenter that records array[0] as the correct item after base generation and then
 * shuffles array, like levels 14, 15 and 17. It is typed to ColorCoordinationLevel18View so it can
 * switch the view's ask title on. canUndoFirstRound is also enabled, and the hint budget is 10 per
 * level and 2 per round. updateViewGeneratedGame runs the base view update before setting the
 * title flag.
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

class ColorCoordinationLevel18PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel18View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel) {

    /**
     * Both flags are set after the base constructor has run, so they replace the base's initial
     * values.
     */
    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 1
    }

    override fun getMaxHintsPerLevel() = 10

    override fun getMaxHintsPerRound() = 2


    override fun generateGame() {
        // array must be non-empty after this call or array[0] throws.
        super.generateGame()
        val triple = RPairTriple<Int, Int, Int>()
        triple.first = array[0].first
        triple.second = array[0].second
        triple.third = 0
        dequeCorrectItems.add(triple)
        // Comes after the triple is built, so the answer is taken from the generated order.
        Collections.shuffle(array)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // view!! throws if no view is attached; it is called after super so the flag is applied
        // after the base update, and level 19 passes false instead.
        view!!.setAskTitle(true)
    }


}
