/*
 * Runs a five-round balloon level where each round sets a minimum percentage the balloon must
 * exceed without popping. generateGame picks the threshold for the current round, and
 * updateViewGeneratedGame shows it and resets the balloon. The view then reports either a pop or a
 * final percentage. Each reported percentage is stored per round and averaged into the level
 * accuracy, and currentPercentage chooses which failure text is shown. Help hints are disabled.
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

class AccuracyLevel18PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdInteractor: InterstitialAdRepository,
        analyticsInteractor: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel18View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdInteractor, analyticsInteractor), AccuracyLevel18Presenter {

    /**
     * Per-round scores for the accuracy average; a round that ends in a pop keeps its previous
     * value, which is 0 at the start.
     */
    private var accuracyRound1: Float = 0.toFloat()
    private var accuracyRound2: Float = 0.toFloat()
    private var accuracyRound3: Float = 0.toFloat()
    private var accuracyRound4: Float = 0.toFloat()
    private var accuracyRound5: Float = 0.toFloat()

    /**
     * Last reported percentage, or -1 after a pop; getFailedText uses it to pick the message.
     */
    private var currentPercentage: Float = 0.toFloat()
    /**
     * Threshold that the reported percentage must exceed.
     */
    private var minimPercentage: Float = 0.toFloat()

    override fun generateGame() {
        // Rounds 1 to 5 raise the bar from 80 to 95; any other round keeps the previous threshold.
        when (round) {
            1 -> minimPercentage = 80f
            2 -> minimPercentage = 85f
            3 -> minimPercentage = 90f
            4 -> minimPercentage = 92f
            5 -> minimPercentage = 95f
        }

    }

    override fun updateViewGeneratedGame() {
        view.setAskProcentage(minimPercentage)
        view.resetBalloonSize()

    }


    override fun onHintPassRoundSuccessConsumed() {
        when (round) {
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
            4 -> accuracyRound4 = 100f
            5 -> accuracyRound5 = 100f
        }
        // Passing a round by hint counts as a full 100 for both the average and the view, and is
        // set before the base handling runs.
        currentPercentage = 100f
        view.setCorrectRoundPercentage(100f)

        super.onHintPassRoundSuccessConsumed()
    }

    override fun onBalloonPopped() {
        // -1 marks a pop so getFailedText shows the pop message instead of a percentage.
        currentPercentage = -1f
        onGameFailed()
    }

    override fun onBalloonPercentage(percentage: Float) {

        when (round) {
            1 -> accuracyRound1 = percentage
            2 -> accuracyRound2 = percentage
            3 -> accuracyRound3 = percentage
            4 -> accuracyRound4 = percentage
            5 -> accuracyRound5 = percentage
        }

        currentPercentage = percentage

        // Reaching the threshold exactly still fails: in round 1, 80 fails and 80.5 passes.
        if (percentage <= minimPercentage) {
            onGameFailed()
        } else {
            view.setCorrectRoundPercentage(percentage)
            onGameCorrect()
        }
    }

    override fun getFailedText(): String {
        // Compares exactly against the -1 literal set by onBalloonPopped; any other value is
        // passed to the view's percentage failure text.
        return if (currentPercentage == -1f) {
            view.getPoppedBalloonText()
        } else {
            view.getFailedText(currentPercentage)
        }
    }

    override fun getAccuracy(): Double {
        // Always divides by 5: scores of 90, 85, 95, 100 and 96 give 466 / 5 = 93.2.
        return ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()
    }

    override fun canUseHelpHints(): Boolean {
        // No hints of any kind: help hints are off and both limits are 0.
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getTotalRounds(): Int {
        return 5
    }
}
