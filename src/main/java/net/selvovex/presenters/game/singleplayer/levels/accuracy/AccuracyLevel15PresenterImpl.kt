/*
 * Runs a five-round rotation level: the player turns an image from a random start back toward a
 * hidden target angle, and each confirmed attempt is scored by its angular distance. generateGame
 * picks the target, the start and the round's pass mark, and updateViewGeneratedGame sends them to
 * the view. onOkClicked scores the view's currentUserRotation. Passed rounds store their score in
 * accuracyRound1..5, which getAccuracy averages for the whole level.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel15PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel15View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository) {

    /**
     * Target angle in degrees; calculatePercentage measures every attempt against it.
     */
    private var correctRotation: Float = 0.toFloat()
    private var initialUserRotation = 0.toFloat()
    /**
     * Score an attempt must reach to pass the round, set per round in generateGame.
     */
    private var minimPercentage = 0f

    /**
     * Per-round scores. A round that is never passed keeps 0 and still counts in getAccuracy's
     * division by five.
     */
    private var accuracyRound1 = 0f
    private var accuracyRound2 = 0f
    private var accuracyRound3 = 0f
    private var accuracyRound4 = 0f
    private var accuracyRound5 = 0f


    override fun generateGame() {
        correctRotation = randInt(1, 355).toFloat()
        // The start is offset from the target by randInt(90, 200) degrees and can pass 360, for
        // example 355 + 200 = 555; calculatePercentage folds such values back.
        initialUserRotation = correctRotation + randInt(90, 200)

        when (round) {
            // Pass marks tighten by round: 90 allows 36 degrees of error, while 97 allows only
            // about 10.8.
            1 -> minimPercentage = 90f
            2 -> minimPercentage = 92f
            3 -> minimPercentage = 95f
            4 -> minimPercentage = 96f
            5 -> minimPercentage = 97f
        }
    }

    override fun getAccuracy(): Double {
        // For example, scores 100, 95, 0, 97 and 98 average to 78.
        return ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()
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

    private val hintsPerRound: Int
        get() = 10
    override fun getMaxHintsPerRound() = hintsPerRound

    private val hintsPerLevel: Int
        get() = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel

    private val levelRounds: Int
        get() = 5
    override fun getTotalRounds() = levelRounds


    /**
     * Passing a round by hint records a full 100 for the current round and shows it before the
     * base handling runs.
     */
    override fun onHintPassRoundSuccessConsumed() {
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

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Shows the live score of the view's current rotation as the hint.
        view.setHintCurrentPercentage(calculatePercentage(view.currentUserRotation))
    }

    /**
     * Folds the rotation into 0 to 360 and takes the shorter way round to the target, so the gap
     * is at most 180. The gap is scaled at 100/360 points per degree, which keeps the score
     * between 50 and 100. Example: with target 350, rotation -10 becomes 350 and scores 100;
     * rotation 10 gives a gap of 340, folded to 20, scoring about 94.44.
     */
    fun calculatePercentage(userRotation: Float): Float {
        var degreeSomontry = userRotation

        // Bring the rotation into the [0, 360] range
        while (degreeSomontry < 0 || degreeSomontry > 360) {
            if (degreeSomontry < 0) degreeSomontry += 360f else degreeSomontry -= 360f
        }

        val percentage: Float

        val degreeDifference = Math.abs(correctRotation - degreeSomontry).let { if (it > 180f) 360f - it else it }
        val degreePercentageNormal = 100 - 0.2777777778f * if (degreeDifference < 0) degreeDifference * -1 else degreeDifference

        percentage = if (degreePercentageNormal >= 100f) 100f else if (degreePercentageNormal < 0f) 0f else degreePercentageNormal

        return percentage
    }

    fun onOkClicked() {
        // A blocked or throttled tap does nothing.
        if (!isAllowGameClick || !RClickUtils.allowClick(350)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        val currentYourRotation = view.currentUserRotation
        val degreePercentage = calculatePercentage(currentYourRotation)
        // Below the round's pass mark the round fails and no score is stored for it; otherwise
        // gameCorrect records the score.
        if (degreePercentage < minimPercentage) {
            onGameFailed()
            view.animateValidateWrong()
        } else {
            gameCorrect(degreePercentage)
        }
    }

    /**
     * Computed on each read from the view's current rotation, so it reflects the angle at the
     * moment the failure text is requested.
     */
    private val failedTextValue: String
        get() = view.getFailedText(calculatePercentage(view.currentUserRotation))
    override fun getFailedText() = failedTextValue

    /**
     * Stores the score under the current round and shows it before onGameCorrect runs.
     */
    private fun gameCorrect(percentDone: Float) {
        when (round) {
            1 -> accuracyRound1 = percentDone
            2 -> accuracyRound2 = percentDone
            3 -> accuracyRound3 = percentDone
            4 -> accuracyRound4 = percentDone
            5 -> accuracyRound5 = percentDone
        }

        view.setCorrectRoundPercentage(percentDone)
        onGameCorrect()
    }
}
