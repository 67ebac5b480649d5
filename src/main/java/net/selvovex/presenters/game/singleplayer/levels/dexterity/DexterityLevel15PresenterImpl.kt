/*
 * Runs a three-round level in which the player keeps one finger down while the view lights bulbs.
 * Lifting the finger, touching with two fingers or touching a red bulb fails the game, and each of
 * these sets a flag that picks the failure text. When all bulbs are lit, the last round succeeds
 * at once. Earlier rounds instead wait until the finger is released in pause mode before counting
 * as correct. updateViewGeneratedGame clears the flags for each round, and help hints are turned
 * off.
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

class DexterityLevel15PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<DexterityLevel15View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        DexterityLevel15Presenter {

    /**
     * wasFingerUp, wasTwoFingerTouch and wasRedLIghtBulbTouched record the failure cause;
     * getFailedText checks them in the order finger up, two fingers, red bulb.
     */
    private var wasFingerUp = false

    /**
     * Set when a non-final round has all bulbs lit; the next finger release in pause mode then
     * completes that round, once.
     */
    private var waitForFingerUp = false

    private var wasTwoFingerTouch = false

    private var wasRedLIghtBulbTouched = false

    init {
        canUndoFirstRound = true
    }

    override fun getTotalRounds() = 3

    override fun canUseHelpHints() = false

    override fun getMaxHintsPerLevel() = 0

    override fun getMaxHintsPerRound() = 0

    override fun onRedLightBulbTouched() {
        // Unlike onFingerUp, this has no isGameOver check before failing.
        wasRedLIghtBulbTouched = true
        onGameFailed()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    override fun onAllBulbsAreOn() {
        // Play is stopped before the game-over check, so it stops in every case.
        view.setIsPlaying(false)
        if (!isGameOver) {
            if (isLastRound) {
                onGameCorrect()
            } else {
                waitForFingerUp = true
                view.showReleaseTheFinger()
            }
        }
    }

    override fun onBulbsCreated() {
        //No implementation
    }

    /**
     * Nothing to generate here; the bulb layout is chosen in updateViewGeneratedGame.
     */
    override fun generateGame() {
    }

    override fun updateViewGeneratedGame() {
        if (round == 1) {
            view.setRound1Bulbs()
        } else if (round == 2) {
            view.setRound2Bulbs()
        } else {
            view.setRound3Bulbs()
        }
        view.setIsPlaying(true)
        // Failure flags are cleared so a cause from an earlier round does not select this round's
        // failure text.
        wasTwoFingerTouch = false
        wasFingerUp = false
        wasRedLIghtBulbTouched = false
    }

    override fun onFingerUp() {
        if (!isGameOver) {
            wasFingerUp = true
            onGameFailed()
        }
    }

    override fun onFingerUpInPauseMode() {
        // The guard makes only the first release after a non-final round's bulbs are lit count,
        // and only once.
        if (waitForFingerUp) {
            waitForFingerUp = false
            onGameCorrect()
        }
    }

    override fun onTwoFingerTouch() {
        wasTwoFingerTouch = true
        onGameFailed()
    }

    override fun getFailedText(): String {
        // If more than one flag is set, finger up takes precedence, then two fingers, then red
        // bulb; with none set, the base text is used.
        if (wasFingerUp) {
            return view.getFingerUpFailedText()
        } else if (wasTwoFingerTouch) {
            return view.getTwoFingersTouchFailedText()
        } else if (wasRedLIghtBulbTouched) {
            return view.getRedLightTouchFailedText()
        } else {
            return super.getFailedText()
        }
    }

    override fun isPaused(): Boolean {
        return paused
    }

    override fun gameOver(): Boolean {
        return isGameOver
    }

    override fun onSaveMeSuccessConsumed() {
        // After a save-me is consumed, the view animation runs in place of the base class
        // handling.
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLefToRight()
    }
}
