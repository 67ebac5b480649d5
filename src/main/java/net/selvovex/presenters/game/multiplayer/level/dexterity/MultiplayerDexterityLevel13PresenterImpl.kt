/*
 * Runs a three-round multiplayer level with a ball and light bulbs, won once the view reports that
 * every bulb is lit. generateGame only asks the view for the current round's bulb layout, and
 * updateViewGeneratedGame then re-enables the ball and switches the view into play. The
 * canUpdateBall flag links these steps. It is set for each generated round and cleared by
 * onAllBulbsAreOn, so the view stops moving the ball once the round is won. When the view reports
 * an unreliable accelerometer, a dialog is shown, and closing it calls the base countdown-finished
 * hook.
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
import net.selvovex.presenters.navigator.Navigator

class MultiplayerDexterityLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                               localUserProfileFactory: LocalUserProfileFactory,
                                               mediaRepository: MediaRepository,
                                               cloudUserProfileFactory: CloudUserProfileFactory,
                                               leaderboardFactory: LeaderboardFactory,
                                               executionContext: ExecutionContext,
                                               interstitialAdRepository: InterstitialAdRepository,
                                               analyticsRepository: AnalyticsRepository,
                                               private val navigator: Navigator,
                                               multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                               multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel13View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver
),
        MultiplayerDexterityLevel13Presenter {

    /**
     * Cleared when all bulbs are on and set again for each new round.
     */
    private var canUpdateBall = true

    override fun canUpdateBall(): Boolean {
        // The ball may move only while the flag is set and the game is not over, so either a won
        // round or game over freezes it.
        return canUpdateBall && !isGameOver
    }

    /**
     * Hint limits: ten across the whole level, three within one round.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 3
    }

    override fun getFailedText(): String {
        return ""
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        // No base call here; rounds 1 and 2 have their own layouts, and round 3 or any other round
        // value uses the round 3 layout.
        when (round) {
            1 -> view.setRound1Bulbs()
            2 -> view.setRound2Bulbs()
            else -> view.setRound3Bulbs()
        }
    }

    override fun updateViewGeneratedGame() {
        // The ball is re-enabled before play resumes, because the previous round's win left the
        // flag cleared.
        canUpdateBall = true
        view.setIsPlaying(true)
    }

    override fun onGameRestartingOrReloading() {
        // The base reset runs first, and the view then leaves its playing state until the next
        // round is generated.
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    //HELP
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // A consumed hint lights one bulb after the base bookkeeping.
        view.turnOnOneLightBulb()
    }

    override fun onAccelerometerUnreliable() {
        view.showNoAccelerometerDialog()
    }

    override fun onAccelerometerDialogClosed() {
        vibrateClickIfNeeded()
        // After click feedback, closing the dialog calls the same hook as a finished snackbar
        // countdown.
        playClickIfNeeded()
        onSnackbarFinishedCountdown()
    }

    override fun onAllBulbsAreOn() {
        // The flag is cleared before onGameCorrect, so canUpdateBall already returns false while
        // that call runs.
        canUpdateBall = false
        onGameCorrect()
    }
}
