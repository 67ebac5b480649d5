/*
 * Runs a snake level in which each apple eaten advances the round, and reaching the view-supplied
 * total wins. onNewAppleAte increments at once but runs the win check and the text refresh on
 * postExecutionScheduler. A kill fails the game through the same scheduler. A hint counts as up to
 * two apples. Round passes are allowed, up to 10 per level.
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

class DexterityLevel5PresenterImpl
constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<DexterityLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel5Presenter {


    // Read from the view on each call; the presenter keeps no total of its own.
    override fun getTotalRounds(): Int = view.getTotalRounds()

    override fun canUseHelpPassRound(): Boolean = true

    override fun getMaxHintsPerLevel(): Int = 6

    override fun getMaxHintsPerRound(): Int = 2

    override fun getMaxPassRoundPerLevel(): Int = 10

    override fun updateViewGeneratedGame() {
        view.setAskTitle(totalRounds)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The second apple is only added while still below the total: with a total of 10, round 8
        // goes to 10, but round 9 stops after one.
        onNewAppleAte()
        if (round < totalRounds) {
            onNewAppleAte()
        }
    }

    override fun onSnakeKilled() {
        // Game over is re-checked when the task runs, so a kill reported after a win or an earlier
        // failure does nothing.
        executionContext.postExecutionScheduler.scheduleDirect {
            if (!isGameOver()) {
                onGameFailed()
            }
        }
    }

    override fun onNewAppleAte() {
        // The increment happens on the caller's thread right away; only the check below is
        // deferred.
        ++round
        executionContext.postExecutionScheduler.scheduleDirect {
            if (round >= totalRounds && isGameStarted && !isGameOver()) {
                // Clamps any overshoot, such as 11 of 10, before the text is refreshed.
                round = totalRounds
                view.stopGame()
                onGameCorrect()
            }
            // Runs whether or not the round was won.
            updateRoundText()
        }
    }

    // Feedback only; swiping changes no state here.
    override fun onSwiped() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }
}
