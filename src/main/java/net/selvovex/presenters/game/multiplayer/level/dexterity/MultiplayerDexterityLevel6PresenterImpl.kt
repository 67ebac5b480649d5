/*
 * Runs the light-bulb dexterity level in multiplayer. Each of three rounds loads a bulb layout
 * chosen by round number, and the round is won once the view reports every bulb lit. The
 * canUpdateBall flag gates ball movement: showing a generated round opens it, lighting all bulbs
 * closes it, and game over also blocks it. A consumed hint lights one bulb. An unreliable
 * accelerometer shows a dialog, and closing that dialog continues through
 * onSnackbarFinishedCountdown.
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

class MultiplayerDexterityLevel6PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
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
    : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel6View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerDexterityLevel6Presenter {

    /**
     * True while the ball may move. It is set false on a win so ball updates stop, and
     * updateViewGeneratedGame sets it true again when the next round is shown.
     */
    private var canUpdateBall = true

    override fun getTotalRounds(): Int
        = 3

    /**
     * Allows up to 3 hints in one round and 10 across the whole level.
     */
    override fun getMaxHintsPerRound(): Int
        = 3

    override fun getMaxHintsPerLevel(): Int
        = 10

    override fun getFailedText(): String
        = ""

    /**
     * The view calls this once every bulb is lit. The flag is closed before onGameCorrect, so
     * canUpdateBall() reports false from this point whatever isGameOver holds.
     */
    override fun onAllBulbsAreOn() {
        canUpdateBall = false
        onGameCorrect()
    }

    /**
     * Both conditions must hold: a fully lit board or a finished game each stops ball updates.
     */
    override fun canUpdateBall(): Boolean {
        return canUpdateBall && !isGameOver
    }

    override fun onAccelerometerUnreliable() {
        view.showNoAccelerometerDialog()
    }

    /**
     * Gives click feedback, then calls onSnackbarFinishedCountdown so play carries on the same way
     * as when the snackbar countdown ends.
     */
    override fun onAccelerometerDialogClosed() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        onSnackbarFinishedCountdown()
    }

    /**
     * After the base class records the hint, one more bulb is lit as the hint's effect.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.turnOnOneLightBulb()
    }

    /**
     * Stops view play on restart or reload. Play is turned back on only in
     * updateViewGeneratedGame.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.isPlaying = false
    }

    /**
     * Reopens the ball flag that onAllBulbsAreOn closed and starts view play for the new round.
     */
    override fun updateViewGeneratedGame() {
        canUpdateBall = true
        view.isPlaying = true
    }

    /**
     * Rounds 1 and 2 each get their own layout. Any other round value, including 3, falls through
     * to the round 3 layout.
     */
    override fun generateGame() {
        if (round == 1) {
            view.setRound1Bulbs()
        } else if (round ==2) {
            view.setRound2Bulbs()
        } else {
            view.setRound3Bulbs()
        }
    }
}
