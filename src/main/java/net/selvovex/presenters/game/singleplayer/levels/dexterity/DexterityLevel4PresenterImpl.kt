/*
 * Runs a ball level in which every tap on the ball advances the round, and reaching 11 wins; a
 * fall before that fails. Hints are turned off by returning false and zero limits. isPassedLevel
 * is set before the win so that a fall reported afterwards is ignored. The timer is paused at the
 * start of the first round.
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

class DexterityLevel4PresenterImpl
constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<DexterityLevel4View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel4Presenter {

    // Set on the winning tap and cleared in generateGame; onBallFall checks it.
    private var isPassedLevel: Boolean = false

    override fun canUseHelpHints(): Boolean = false

    override fun getMaxHintsPerLevel(): Int = 0

    override fun getMaxHintsPerRound(): Int = 0

    override fun getTotalRounds(): Int = 11

    override fun updateViewGeneratedGame() {
        // The title shows totalRounds - 1, which is 10; starting from round 1, ten taps bring
        // round to 11 and win.
        view.setAskTitle(totalRounds - 1)
        view.showBall()

        // The pause is tied to currentRound, not round, which onBallTapped raises.
        if (currentRound == 1) {
            view.pauseTimerForSeconds(3)
        }
    }

    override fun generateGame() {
        super.generateGame()
        isPassedLevel = false
    }

    override fun onBallTapped() {
        if (isGameOver()) {
            return
        }
        // The round text is refreshed right after the increment so the display follows each tap.
        ++round
        updateRoundText()
        vibrateClickIfNeeded()
        playClickIfNeeded()
        if (round >= totalRounds) {
            // Set before stopping the ball and calling onGameCorrect, so a fall that arrives
            // during the win is ignored.
            isPassedLevel = true
            view.stopBallAnimation()
            onGameCorrect()
        }
    }

    override fun onBallFall() {
        // A fall fails only while the game is running and the level is not passed.
        if (isGameOver() || isPassedLevel) {
            return
        }
        onGameFailed()
    }

}
