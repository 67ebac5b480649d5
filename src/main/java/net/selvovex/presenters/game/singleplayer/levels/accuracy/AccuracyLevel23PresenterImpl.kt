/*
 * Runs a progress-bar round where the player fills a bar and stops it inside a target window.
 * generateGame picks the window's lower bound for the round. updateViewGeneratedGame shows the
 * window, which is always 10 wide, and enables filling. Stopping inside the inclusive window
 * scores correct, and stopping anywhere else fails. Overfilling fails too and sets a flag the view
 * can query through checkIsOverFilled. Every stop or overfill first disables filling, and the
 * level has no hints and 3 rounds.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel23PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel23View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository, analyticsRepository
), AccuracyLevel23Presenter {

    /**
     * Lower bound of the target window. The upper bound is this value plus steptsOk.
     */
    private var winningProgress = 0
    private var isOverFilled = false
    /**
     * Width of the accepted window in progress units.
     */
    private val steptsOk = 10

    init {
        pauseReadTextRounds = 3
    }

    override fun generateGame() {
        // Cleared every round so an earlier overfill does not carry over.
        isOverFilled = false

        // Later rounds move the window higher, for example 20-30 in round 1 and 50-70 in round 3.
        // Every round number not matched above falls to the final branch.
        if (round == 1) {
            winningProgress = randInt(20, 30)
        } else if (round == 2) {
            winningProgress = randInt(30, 50)
        } else if (round == 3) {
            winningProgress = randInt(50, 70)
        } else if (round == 4) {
            winningProgress = randInt(80, 85)
        } else if (round == 5) {
            winningProgress = randInt(5, 20)
        } else if (round == 6) {
            winningProgress = randInt(40, 60)
        } else {
            winningProgress = randInt(60, 80)
        }

    }

    override fun updateViewGeneratedGame() {
        view.resetProgressbar()

        // For example, a lower bound of 25 asks the player to stop between 25 and 35.
        view.setAskTitle(winningProgress, steptsOk + winningProgress)
        view.setCanFill(true)
    }

    override fun onProgressBarStartFilling() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onProgressBarStopped(progress: Int) {
        // A stop arriving after the game has ended is ignored.
        if (isGameOver) return

        view.setCanFill(false)

        // Both ends are included: with a lower bound of 25, stops at 25 and 35 win and a stop at
        // 36 fails.
        if (progress in winningProgress..(steptsOk + winningProgress)) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    override fun onProgressBarOverFilled() {
        view.setCanFill(false)
        // The flag is set before onGameFailed, so it is already true for any code that reads
        // checkIsOverFilled while the failure is handled.
        isOverFilled = true
        onGameFailed()
    }

    override fun checkIsOverFilled() = isOverFilled

    override fun getMaxHintsPerLevel() = 0

    override fun getMaxHintsPerRound() = 0

    override fun getTotalRounds() = 3

}
