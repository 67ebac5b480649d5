/*
 * Presents a three-round level in which the view moves a ball and reports when every bulb is lit,
 * with a bulb layout chosen per round. While moving the ball, the view checks canUpdateBall. That
 * flag is cleared when all bulbs are lit, which also ends the game as correct, and it is set again
 * when the next game is shown. Accelerometer trouble opens a dialog, and closing that dialog
 * continues through the base countdown handling.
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

class MultiplayerDexterityLevel1PresenterImpl(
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
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel1View>(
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
) , MultiplayerDexterityLevel1Presenter {

    // ======================================== VARIABLES
    private var canUpdateBall = true

    // ======================================== ARCHITECTURE

    override fun canUpdateBall(): Boolean {
        // False once all bulbs are lit or the game is over; either case stops the ball.
        return canUpdateBall && !isGameOver
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Stops play on restart or reload; updateViewGeneratedGame turns play back on for the next
        // game.
        view!!.setIsPlaying(false)
    }

    override fun onAllBulbsAreOn() {
        // Cleared before onGameCorrect, so the view stops moving the ball while the win is
        // handled.
        canUpdateBall = false
        onGameCorrect()
    }

    override fun onAccelerometerUnreliable() {
        view.showNoAccelerometerDialog()
    }

    override fun onAccelerometerDialogClosed() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Click feedback first, then control goes to the base countdown handling.
        onSnackbarFinishedCountdown()
    }

    override fun generateGame() {
        // Rounds 1 and 2 have their own layouts, and any other round value, including 3, gets the
        // round 3 layout. super is not called here.
        if (round == 1) view.setRound1Bulbs()
        else if (round == 2) view.setRound2Bulbs()
        else view.setRound3Bulbs()
    }

    override fun updateViewGeneratedGame() {
        // Re-enables the ball updates that onAllBulbsAreOn cleared in the previous round.
        canUpdateBall = true
        view.setIsPlaying(true)
    }

    // ======================================== HINT LOGIC

    override fun getMaxHintsPerLevel(): Int {
        // Up to 10 hints across the level and 3 within any one round, spread over the 3 rounds
        // below.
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


    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Each consumed help hint lights exactly one bulb.
        view.turnOnOneLightBulb()
    }

}
