/*
 * Runs a three-round bulb level from touch events reported by DexterityLevel9View. Loading a round
 * sets its bulb layout, starts play and clears the failure flags. A finger lift, a two-finger
 * touch or a red bulb touch each sets its flag and fails the game. When all bulbs are on, the last
 * round succeeds at once, while earlier rounds wait for onFingerUpInPauseMode before counting as
 * correct.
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

class DexterityLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<DexterityLevel9View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository
), DexterityLevel9Presenter{

    /**
     * Failure flags read by getFailedText; each event handler sets one, and
     * updateViewGeneratedGame clears all three.
     */
    private var wasTwoFingerTouch: Boolean = false
    private var wasRedLIghtBulbTouched: Boolean = false
    private var wasFingerUp: Boolean = false
    /**
     * Set when a non-final round has all bulbs on; cleared only by onFingerUpInPauseMode.
     */
    private var waitForFingerUp: Boolean = false

    init {
        canUndoFirstRound = true
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun generateGame() {

    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    override fun onRedLightBulbTouched() {
        wasRedLIghtBulbTouched = true
        onGameFailed()
    }

    override fun onAllBulbsAreOn() {
        view.setIsPlaying(false)

        // Play is stopped even when the game is already over; only the success step is skipped.
        if(isGameOver) return
        if(isLastRound){
            onGameCorrect()
        }else{
            // the round is completed once the finger is released
            waitForFingerUp = true
            view.showReleaseTheFinger()
        }
    }

    override fun onBulbsCreated() {

    }

    override fun updateViewGeneratedGame() {
        // Rounds 1 and 2 get their own layouts; any other round, such as 3, uses the round 3
        // layout.
        if(round==1){
            view.setRound1Bulbs()
        }else if(round==2){
            view.setRound2Bulbs()
        }else{
            view.setRound3Bulbs()
        }
        view.setIsPlaying(true)
        // Reset after setup so that a failure from a previous attempt cannot choose this round's
        // failed text.
        wasTwoFingerTouch = false
        wasFingerUp = false
        wasRedLIghtBulbTouched = false
    }

    override fun onFingerUp() {
        // Ignored after game over, so a late lift cannot replace an earlier failure's message;
        // getFailedText checks wasFingerUp first.
        if(isGameOver) return
        wasFingerUp = true
        onGameFailed()
    }

    override fun onFingerUpInPauseMode() {
        // A lift in pause mode counts only after onAllBulbsAreOn has asked for it.
        if(waitForFingerUp){
            waitForFingerUp = false
            onGameCorrect()
        }
    }

    override fun onTwoFingerTouch() {
        wasTwoFingerTouch = true
        onGameFailed()
    }

    override fun getFailedText(): String {
        // Checked in this order: finger up, two fingers, red bulb, then the base text. For
        // example, with wasFingerUp and wasTwoFingerTouch both true, the finger-up message is
        // returned.
        return if(wasFingerUp) view.getFingerUpFailedText() else if (wasTwoFingerTouch) view.getTwoFingersTouchFailedText()
        else if (wasRedLIghtBulbTouched) view.getRedLightTouchFailedText()
        else super.getFailedText()
    }

    override fun isPaused(): Boolean {
        return paused
    }

    override fun gameOver(): Boolean {
        return isGameOver
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLefToRight()
    }
}
