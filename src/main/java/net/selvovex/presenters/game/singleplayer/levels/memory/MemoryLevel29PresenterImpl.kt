/*
 * Adapts the shared true/false presenter to a memory level that works with a previous image,
 * passing the generator straight to the base class. Every generated round first sends
 * showPrevImage(0), then hides the No button in round 1 and shows it from round 2 on. A No click
 * in round 1 is handled as a Yes, so only rounds after the first accept both answers. When a round
 * fails, the view is given the image stored in logicItemsList at index round - 2. The base class
 * owns the rounds, the item list and the yes/no judging.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalsePresenterImpl

class MemoryLevel29PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val logicLevel1Generator: BaseTrueFalseLevelGenerator) :
        BaseTrueFalsePresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, logicLevel1Generator) {

    init {
        pauseReadTextRounds = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        (view as MemoryLevel29View).showPrevImage(0)

        if (view is MemoryLevel29View) {
            if (round == 1)
                (view as MemoryLevel29View).hideNoButton()
            else
                (view as MemoryLevel29View).showNoButton()
        }
    }

    override fun onNoClicked() {

        if (isAllowGameClick && RClickUtils.allowClick(700)) {
            RClickUtils.resetClick()
            if (round == 1) {   // the No button is hidden in the first round
                onYesClicked()
            } else {
                super.onNoClicked()
            }
        }

    }

    override fun onGameFailed() {
        super.onGameFailed()
        (view as MemoryLevel29View).showPrevImage(logicItemsList[round - 2].image)
    }

}
