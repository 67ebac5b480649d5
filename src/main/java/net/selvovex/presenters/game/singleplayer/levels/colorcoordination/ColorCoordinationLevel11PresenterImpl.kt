/*
 * Sets up a one-step color round. The base generator fills the grid, and the cell generated first
 * becomes the single expected answer in dequeCorrectItems. The grid is then shuffled so that this
 * answer lands at a random position. Tap handling, hints and save-me are inherited unchanged, and
 * the view only gets its question title switched to the non-memorize form after each generation.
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

class ColorCoordinationLevel11PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel11View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel),
        ColorCoordinationLevel11Presenter {


    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 1
    }



    override fun generateGame() {
        super.generateGame()

        val triple = RPairTriple<Int, Int, Int>()
        // The answer is the first generated entry, read before the shuffle below changes its
        // index.
        triple.first = array!![0].first
        triple.second = array!![0].second
        triple.third = 0
        dequeCorrectItems.add(triple)

        // The shuffle reorders only the grid; the answer triple already holds its own copied Int
        // values, so it is unaffected.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // Called after the base update so that the ask title is the last title set for this round.
        view.setAskTitle(false)
    }

    /**
     * Hint budget: at most 10 per level and 2 per round.
     */
    override fun getMaxHintsPerLevel() = 10
    override fun getMaxHintsPerRound() = 2
}
