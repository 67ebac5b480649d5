/*
 * Runs a seven-round game in which the player fills a progress bar and must stop it inside a
 * target window. generateGame picks a target percentage for the current round into
 * winningProgress. updateViewGeneratedGame then resets the bar, shows the window from
 * winningProgress to winningProgress + steptsOk, and re-enables filling, so it must run after
 * generateGame. The view reports back through onProgressBarStopped or onProgressBarOverFilled, and
 * each of these disables filling before judging. isOverFilled records an overfill and is readable
 * through checkIsOverFilled until the next generateGame clears it.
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

class MultiplayerAccuracyLevel35PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel35View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel35Presenter {

    /**
     * Width of the accepted window in percentage points; both ends are inclusive, so a target of
     * 25 accepts 25 through 32.
     */
    private val steptsOk = 7
    /**
     * Lower edge of the current window, chosen per round by generateGame and read by both the stop
     * check and the title.
     */
    private var winningProgress = 0
    /**
     * Set only by an overfill and cleared at the start of every generateGame, so it describes the
     * current round only.
     */
    private var isOverFilled: Boolean = false

    override fun getTotalRounds(): Int
        = 7

    /**
     * With both hint limits at zero, this level offers no hints.
     */
    override fun getMaxHintsPerLevel(): Int
        = 0

    override fun getMaxHintsPerRound(): Int
        = 0

    override fun checkIsOverFilled(): Boolean {
        return isOverFilled
    }

    /**
     * Gives click feedback only; it does not change any game state.
     */
    override fun onProgressBarStartFilling() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onProgressBarOverFilled() {
        // Filling is disabled before failing, so no stop report can follow this overfill; the
        // overfill counts as a failure directly, without a percentage check.
        view.setCanFill(false)
        isOverFilled = true
        onGameFailed()
    }

    override fun onProgressBarStopped(percentage: Int) {
        // Once isGameOver is set, a late stop report is ignored so a finished round is not judged
        // a second time.
        if (isGameOver) return

        view.setCanFill(false)

        // Inclusive on both ends: with winningProgress 40, a stop at 40 or 47 is correct, while 39
        // or 48 fails.
        if (percentage >= winningProgress && percentage <= winningProgress + steptsOk){
            onGameCorrect()
        }else {
            onGameFailed()
        }
    }

    override fun generateGame() {
        isOverFilled = false

        // Each round has its own target range, and round 5 drops back to a low one. Any round past
        // 6, which with seven total rounds means round 7, takes the final else range of 60 to 80.
        if (getRound() == 1){
            winningProgress = randInt(20, 30)
        }else if (getRound() == 2){
            winningProgress = randInt(30, 50)
        }else if (getRound() == 3){
            winningProgress = randInt(50, 70)
        }else if (getRound() == 4){
            winningProgress = randInt(80, 85)
        }else if (getRound() == 5){
            winningProgress = randInt(5, 20)
        }else if (getRound() == 6){
            winningProgress = randInt(40, 60)
        }else{
            winningProgress = randInt(60, 80)
        }
    }

    /**
     * The bar is reset before filling is re-enabled, so a new round never starts from the previous
     * round's fill.
     */
    override fun updateViewGeneratedGame() {
        view.resetProgressbar()
        // The title receives both window bounds, for example 25 and 32 when winningProgress is 25.
        view.setAskTitle(winningProgress, winningProgress+steptsOk)
        view.setCanFill(true)
    }


}
