/*
 * Runs a fill-the-bar round: generateGame draws a random window start for the current round, and
 * the view shows a range from that start to 18 above it. The player's stop position is then
 * scored. A stop inside the window is correct; a stop outside it, or an overfill, fails the round.
 * isOverFilled records which failure happened so the view can ask through checkIsOverFilled, and
 * it is cleared whenever a game is generated.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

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

class MultiplayerAccuracyLevel23PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository, analyticsRepository:
                                              AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel23View>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository,
        analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel23Presenter{

    override fun getTotalRounds(): Int {
        return 5
    }

    /**
     * Hints are off in this level, both per level and per round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    private var winningProgress = 0
    /**
     * Window width; the upper bound is winningProgress + steptsOk.
     */
    private val steptsOk = 18
    private var isOverFilled = false

    override fun generateGame() {
        isOverFilled = false
        when {
            // Each round draws its start from its own band; in round 4 a start of 79 puts the
            // window at 79 to 97.
            round == 1 -> winningProgress = randInt(20, 30)
            round == 2 -> winningProgress = randInt(30, 50)
            round == 3 -> winningProgress = randInt(50, 70)
            round == 4 -> winningProgress = randInt(75, 79)
            round == 5 -> winningProgress = randInt(5, 20)
            round == 6 -> winningProgress = randInt(40, 50)
            else -> winningProgress = randInt(60, 70)
        }
    }

    override fun updateViewGeneratedGame() {
        view.resetProgressbar()
        // Shows the same bounds that onProgressBarStopped checks, so both must change together.
        view.setAskTitle(winningProgress, winningProgress + steptsOk)
        view.setCanFill(true)
    }

    override fun onProgressBarStartFilling() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onProgressBarStopped(progress : Int) {
        // A stop that arrives after the game is over is ignored, so it cannot score again.
        if(isGameOver) return

        view.setCanFill(false)
        // Both ends are inclusive: a start of 40 gives 40 to 58, so 58 wins and 59 fails.
        if(progress >= winningProgress && progress <= winningProgress + steptsOk) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    /**
     * Fails without checking any stop position; the flag lets the view tell an overfill from an
     * ordinary miss.
     */
    override fun onProgressBarOverFilled() {
        view.setCanFill(false)
        isOverFilled = true
        onGameFailed()
    }

    override fun checkIsOverFilled(): Boolean {
        return isOverFilled
    }

}
