/*
 * Runs a level in which a ball must be tapped repeatedly before it falls. Each onBallTapped call
 * advances round, and reaching getTotalRounds (21) stops the ball and wins the level. onBallFall
 * fails the game unless it is already over or passed. isPassedLevel is reset in generateGame and
 * stops a fall reported after the winning tap from failing the game.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class DexterityLevel18PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<DexterityLevel18View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), DexterityLevel18Presenter {

    private var isPassedLevel: Boolean = false

    override fun updateViewGeneratedGame() {
        // Passes 20, the last round index out of 21. The base updateViewGeneratedGame is not
        // called here.
        view.setAskTitle(getTotalRounds() - 1)
        view.showBall()
    }

    override fun generateGame() {
        super.generateGame()
        isPassedLevel = false
    }

    override fun onBallTapped() {
        if (isGameOver) return

        // For example, a tap at round 20 makes round 21, which meets getTotalRounds and passes the
        // level.
        round++
        updateRoundText()

        if (round >= getTotalRounds()){
            isPassedLevel = true
            view.stopBallAnimation()
            onGameCorrect()
        }
    }

    override fun onBallFall() {
        if (isGameOver || isPassedLevel) return

        onGameFailed()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Cleared before the base handling so that the isGameOver guards in onBallTapped and
        // onBallFall stop returning early afterward.
        isGameOver = false
        super.onHintPassRoundSuccessConsumed()
    }

    override fun canUseHelpHints(): Boolean = false
    override fun getMaxHintsPerRound(): Int = 0
    override fun getMaxHintsPerLevel(): Int = 0
    override fun getTotalRounds(): Int = 21

}
