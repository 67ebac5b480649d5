/*
 * Drives a multiplayer level where each apple eaten counts as one round, with the total supplied
 * by the view. View events raise round at once but post their win or fail checks to the
 * post-execution scheduler. Those posted checks read the game-over and started flags before
 * acting. A hint advances up to two rounds, and passing a round is disabled.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerDexterityLevel5PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository, multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel5View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerDexterityLevel5Presenter {
    override fun onSwiped() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onSnakeKilled() {
        // The check runs inside the posted task, so a kill that arrives after the game has ended
        // does not fail it again.
        executionContext!!.postExecutionScheduler.scheduleDirect {
            if (!isGameOver) onGameFailed()
        }
    }

    override fun onNewAppleAte() {
        // round rises on the calling thread before the posted check runs, so two quick calls both
        // count. At round 9 of 10 one call reaches 10 and wins, and any overshoot is clamped back
        // to totalRounds.
        round++
        executionContext!!.postExecutionScheduler.scheduleDirect {
            if (!isGameOver && isGameStarted && round >= totalRounds) {
                round = totalRounds
                view!!.stopGame()
                onGameCorrect()
            }
            updateRoundText()
        }
    }

    /**
     * The total is read from the view on every call, so a view must be attached whenever rounds
     * are checked.
     */
    override fun getTotalRounds(): Int
        = view!!.totalRounds

    override fun updateViewGeneratedGame() {
        view!!.setAskTitle(getTotalRounds())
    }

    override fun getMaxHintsPerLevel(): Int
        = 6
    override fun getMaxHintsPerRound(): Int
        = 2
    override fun getMaxPassRoundPerLevel(): Int
        = 0

    override fun canUseHelpPassRound(): Boolean {
        return false
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Eats one apple, then a second only if round is still short of totalRounds. Round 8 of 10
        // goes to 10, while round 9 stops at 10.
        onNewAppleAte()
        if (round < totalRounds) onNewAppleAte()
    }
}
