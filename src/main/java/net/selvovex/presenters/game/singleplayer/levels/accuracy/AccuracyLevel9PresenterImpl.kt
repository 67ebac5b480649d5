/*
 * Runs a three-round balloon accuracy game. Each round sets a threshold, the view reports the
 * final balloon percentage, and the presenter decides success or failure through the base level
 * presenter. generateGame picks the threshold for the current round, and updateViewGeneratedGame
 * then shows it and resets the balloon, so generation must come before the view update. Each
 * round's result is kept separately and averaged in getAccuracy, while currentPercentage holds the
 * last outcome for the failure text, with -1 marking a popped balloon.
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

class AccuracyLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardUsecaseFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel9View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardUsecaseFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel9Presenter {


    /**
     * Threshold that the reported percentage must exceed; it stays at its last value for any round
     * outside 1 to 3.
     */
    private var minimPercentage : Float = 0.toFloat()

    /**
     * Last outcome for the current round; -1 is the popped-balloon marker that getFailedText
     * checks.
     */
    private var currentPercentage : Float = 0.toFloat()

    /**
     * Per-round scores that getAccuracy averages; a round that never reports stays at 0 and lowers
     * the average.
     */
    private var accuracyRound1 = 0f
    private var accuracyRound2 = 0f
    private var accuracyRound3 = 0f

    /**
     * The threshold rises by 5 per round: 80, then 85, then 90.
     */
    override fun generateGame() {
        when(round) {
            1 -> minimPercentage = 80.0f
            2 -> minimPercentage = 85.0f
            3 -> minimPercentage = 90.0f
        }
    }

    override fun updateViewGeneratedGame() {
        view.setAskProcentage(minimPercentage)
        view.resetBalloonSize()
    }

    /**
     * A passing hint scores the round as a perfect 100, both for accuracy and on screen, before
     * the base class handles the pass.
     */
    override fun onHintPassRoundSuccessConsumed() {
        when(round) {
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
        }
        currentPercentage = 100f
        view.setCorrectRoundPercentage(100f)
        super.onHintPassRoundSuccessConsumed()
    }

    /**
     * Sets the -1 marker before failing, so getFailedText picks the popped-balloon message instead
     * of a percentage.
     */
    override fun onBalloonPopped() {
        currentPercentage = -1.0f
        onGameFailed()
    }

    /**
     * Records the percentage for the current round even when it fails, so a failed round still
     * counts toward the average.
     */
    override fun onBalloonPercentage(percent: Float) {
        when(round) {
            1 -> accuracyRound1 = percent
            2 -> accuracyRound2 = percent
            3 -> accuracyRound3 = percent
        }

        currentPercentage = percent
        // A value equal to the threshold fails: with minimPercentage 80, a reading of 80 fails and
        // 80.5 passes.
        if(percent <= minimPercentage) {
            onGameFailed()
        } else {
            view.setCorrectRoundPercentage(percent)
            onGameCorrect()
        }
    }

    /**
     * Matches only the exact -1 marker; any other value, including 0, is shown as a percentage.
     */
    override fun getFailedText(): String {
        return if(currentPercentage == -1.0f) {
            view.getPoppedBalloonText()
        } else {
            view.getFailedText(currentPercentage)
        }

    }
    override fun getTotalRounds(): Int = 3

    override fun canUseHelpHints(): Boolean = false

    override fun getMaxHintsPerLevel(): Int = 0

    override fun getMaxHintsPerRound(): Int = 0

    /**
     * Plain mean of the three rounds: 90, 95 and 0 give 185 / 3 ≈ 61.67.
     */
    override fun getAccuracy(): Double = ((accuracyRound1 + accuracyRound2 + accuracyRound3)/3).toDouble()

}
