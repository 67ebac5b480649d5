/*
 * Runs a five-round rotation-matching level. Each round has a random target angle and a starting
 * angle offset from it, plus a minimum score that rises by round. When OK is pressed, the view's
 * current rotation is scored by how close it is to the target. A score below the round's minimum
 * fails the round. A passing score is stored in that round's slot, and getAccuracy averages the
 * five slots.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel31PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository, multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel31View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel31Presenter {

    /**
     * The pass threshold for the current round, on a 0–100 scale, set by generateGame.
     */
    private var minimPercentage: Float = 0.toFloat()
    private var correctRotation: Float = 0.toFloat()
    private var initialUserRotation: Float = 0.toFloat()

    /**
     * One slot per round, written only on a pass or a hint-passed round. A slot for a round that
     * was never passed keeps its previous value, which is 0 on a fresh instance.
     */
    private var accuracyRound1: Float = 0.toFloat()
    private var accuracyRound2: Float = 0.toFloat()
    private var accuracyRound3: Float = 0.toFloat()
    private var accuracyRound4: Float = 0.toFloat()
    private var accuracyRound5: Float = 0.toFloat()

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 10
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun generateGame() {
        correctRotation = randInt(1, 355).toFloat()
        // The start angle can exceed 360. calculatePercentage folds the view's rotation back into
        // range before comparing.
        initialUserRotation = correctRotation + randInt(90, 200)

        // Rounds outside 1–5 leave the previous threshold in place.
        when (round) {
            1 -> minimPercentage = 95f
            2 -> minimPercentage = 96f
            3 -> minimPercentage = 96f
            4 -> minimPercentage = 97f
            5 -> minimPercentage = 98f
        }
    }

    override fun updateViewGeneratedGame() {
        view.setInitialUserRotation(initialUserRotation)
        view.setCorrectRotation(correctRotation)
        view.setAskProcentage(minimPercentage)

        view.animateValidateIn()

        when (round) {
            1 -> view.setImage1()
            2 -> view.setImage2()
            3 -> view.setImage3()
            4 -> view.setImage4()
            5 -> view.setImage5()
        }
    }

    override fun getFailedText(): String {
        // The failure text is built from the score of the rotation the view currently shows.
        return view.getFailedText(calculatePercentage(view.currentUserRotation))
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setHintCurrentPercentage(calculatePercentage(view.currentUserRotation))
    }

    override fun onHintPassRoundSuccessConsumed() {
        // A round passed by hint counts as a perfect 100 in the average. The slot is written
        // before the base handling runs.
        when (round) {
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
            4 -> accuracyRound4 = 100f
            5 -> accuracyRound5 = 100f
        }
        view.setCorrectRoundPercentage(100f)
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onOkClicked() {
        if (isAllowGameClick && RClickUtils.allowClick(350)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            val percentage = calculatePercentage(view.currentUserRotation)
            // Example: for round 2, a score of 95.8 is below 96, so the round fails and the wrong
            // animation plays.
            if (percentage < minimPercentage) {
                onGameFailed()
                view.animateValidateWrong()
            } else {
                gameCorrect(percentage)
            }
        }
    }

    private fun gameCorrect(percentage: Float) {
        when (round) {
            1 -> accuracyRound1 = percentage
            2 -> accuracyRound2 = percentage
            3 -> accuracyRound3 = percentage
            4 -> accuracyRound4 = percentage
            5 -> accuracyRound5 = percentage
        }

        view.setCorrectRoundPercentage(percentage)
        onGameCorrect()
    }

    override fun getAccuracy(): Double {
        // The sum is always divided by 5, regardless of how many rounds were actually played or
        // passed.
        return ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()
    }

    /**
     * Folds the rotation into 0..360 by adding or subtracting 360, then takes the shorter angular
     * distance to the target. Each degree of error costs 0.2777778 points, so 180° costs 50.
     * Example: target 10 and user 350 give a raw difference of 340, which folds to 20. The score
     * is 100 − 5.56 = 94.44, which fails round 1's threshold of 95. The result is clamped to
     * 0..100.
     */
    fun calculatePercentage(currentUserRotation: Float): Float {
        var rotation = currentUserRotation
        while (rotation < 0 || rotation > 360) {
            if (rotation < 0) {
                rotation += 360
            } else {
                rotation -= 360
            }
        }

        var error = Math.abs(correctRotation - rotation)
        if (error > 180) {
            error = 360 - error
        }
        var result = 100f - 0.2777778f * error

        if (result >= 100f) {
            result = 100f
        } else if (result < 0) {
            result = 0f
        }

        return result
    }


}
