/*
 * Adapts the shared multiplayer true/false presenter for a memory level that treats round 1
 * differently. In round 1 the No button is hidden and a No click is handled as Yes. From round 2
 * on, No goes to the base handler. A failure from round 2 on also shows the image of the previous
 * round's item. The view is cast to MultiplayerMemoryLevel29View, so it must implement that
 * interface.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTrueFalsePresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

class MultiplayerMemoryLevel29PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            private val logicLevel1Generator: BaseTrueFalseLevelGenerator,
                                            multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                            multiplayerApiObserver: MultiplayerApiObserver) :
    MultiplayerBaseTrueFalsePresenterImpl(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            logicLevel1Generator, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    override fun updateViewGeneratedGame() {
        // On every round's update, after the base update, the previous-image slot is reset with 0;
        // only onGameFailed passes a real image.
        super.updateViewGeneratedGame()
        (view as MultiplayerMemoryLevel29View).showPrevImage(0)

        // Round 1 hides the No button; every later round shows it again.
        if (view is MultiplayerMemoryLevel29View) if (round == 1) (view as MultiplayerMemoryLevel29View).hideNoButton() else (view as MultiplayerMemoryLevel29View).showNoButton()
    }

    override fun onNoClicked() {
        // Accepted only if isAllowGameClick passes and the 700 click gate allows it. The gate is
        // reset as soon as it passes, before the click is delegated.
        if (isAllowGameClick() && RClickUtils.allowClick(700)) {
            RClickUtils.resetClick()
            // The round-1 rule matches the hidden No button: any No click that still arrives is
            // answered as Yes.
            if (round == 1) {
                onYesClicked()
            } else {
                super.onNoClicked()
            }
        }
    }

    override fun onGameFailed() {
        super.onGameFailed()
        // The checks on round == 1 and round >= 2 treat round as counting from 1, while
        // logicItemsList counts from 0, so round - 2 picks the previous round's item. Example:
        // failing in round 3 shows logicItemsList[1].image. A failure in round 1 adds no image.
        if (round >= 2) (view as MultiplayerMemoryLevel29View).showPrevImage(logicItemsList[round - 2].image)
    }
}
