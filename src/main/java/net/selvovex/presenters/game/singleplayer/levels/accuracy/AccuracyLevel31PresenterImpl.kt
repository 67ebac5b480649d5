/*
 * Runs a rotation-matching level. Each round, generateGame draws a target angle, a start angle
 * offset from it and a minimum score, and updateViewGeneratedGame passes these and the round's
 * image to the view. The user turns the image and taps OK. calculatePercentage turns the gap
 * between the view's currentUserRotation and the target into a score from 0 to 100. A score under
 * the round's minimum fails the round; otherwise it goes into that round's slot, and getAccuracy
 * averages the five slots.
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

class AccuracyLevel31PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) :
    BaseLevelPresenterImpl<AccuracyLevel31View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel31Presenter {

    /**
     * Target angle in degrees that the user's rotation is scored against.
     */
    private var correctRotation = 0f
    /**
     * Starting rotation handed to the view.
     */
    private var initialUserRotation = 0f
    /**
     * Minimum score the round needs in onOkClicked to pass.
     */
    private var minimPercentage = 0f
    /**
     * Score stored for each round, by gameCorrect or by the pass-round hint. A slot stays 0 until
     * its round is won.
     */
    private var accuracyRound1 = 0f
    private var accuracyRound2 = 0f
    private var accuracyRound3 = 0f
    private var accuracyRound4 = 0f
    private var accuracyRound5 = 0f

    override fun generateGame() {
        // The target comes from randInt(1, 355), so it stays inside one turn.
        correctRotation = randInt(1, 355).toFloat()
        // The start is offset from the target by randInt(90, 200) degrees and can go past 360. For
        // example, 300 + 150 gives 450. calculatePercentage wraps whatever rotation the view later
        // reports.
        initialUserRotation = correctRotation + randInt(90, 200)

        // The required score rises from 95 to 98 as the rounds go on. Any other round number keeps
        // the previous minimum.
        minimPercentage = when (round) {
            1 -> 95f
            2 -> 96f
            3 -> 96f
            4 -> 97f
            5 -> 98f
            else -> minimPercentage
        }
    }

    /**
     * Divides by 5 whatever the slots hold, so rounds not yet won count as 0. For example, 100, 98
     * and 96 with two empty slots give 58.8.
     */
    private val accuracyValue: Double
        get() = ((accuracyRound1 + accuracyRound2 + accuracyRound3 + accuracyRound4 + accuracyRound5) / 5).toDouble()
    override fun getAccuracy() = accuracyValue

    /**
     * Five rounds, one for each score slot and each setImage call.
     */
    private val levelRounds: Int
        get() = 5
    override fun getTotalRounds() = levelRounds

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

    /**
     * After the base hint handling, shows the score the current rotation would get right now.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setHintCurrentPercentage(calculatePercentage(view.currentUserRotation))
    }

    /**
     * Built from the score of the rotation at the moment the text is asked for.
     */
    private val failedTextValue: String
        get() = view.getFailedText(calculatePercentage(view.currentUserRotation))
    override fun getFailedText() = failedTextValue

    // Brings the rotation into [0, 360] and turns its distance to the correct rotation into a 0..100 score
    fun calculatePercentage(currentUserRotation: Float): Float {
        var currentUserRotationTemp = currentUserRotation

        // Adds or subtracts whole turns until the angle lies in 0..360. For example, -30 becomes
        // 330 and 450 becomes 90.
        while (currentUserRotationTemp < 0 || currentUserRotationTemp > 360) {
            if (currentUserRotationTemp < 0)
                currentUserRotationTemp += 360
            else currentUserRotationTemp -= 360
        }
        val finalCurrentUserRotation = currentUserRotationTemp

        // This is the shortest gap between the two angles in degrees, going either way round.
        var difference = correctRotation - finalCurrentUserRotation
        // Absolute gap between target and rotation.
        if (difference < 0) difference *= -1
        // Measures the other way round when that is shorter. A target of 10 and a rotation of 350
        // give 340, which becomes 20.
        if (difference > 180) difference = 360 - difference
        // 0.2777778 is about 100/360, so the largest 180 degree gap scores 50. For example, a 36 degree gap
        // costs 10 and scores 90.
        val differencePercentage = difference * 0.2777778f
        var result = 100 - differencePercentage
        // Keeps the score within 0..100.
        result = when {
            result >= 100f -> 100f
            result < 0f -> 0f
            else -> result
        }

        return result
    }

    /**
     * At most 5 hints per level and 10 per round.
     */
    private val hintsPerLevel: Int
        get() = 5
    override fun getMaxHintsPerLevel() = hintsPerLevel

    private val hintsPerRound: Int
        get() = 10
    override fun getMaxHintsPerRound() = hintsPerRound

    override fun onOkClicked() {
        // Taps refused by either check get no sound, no vibration and no scoring.
        if (!isAllowGameClick || !RClickUtils.allowClick(350))
            return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The score uses the rotation the view shows at the moment of the tap.
        val finalPercentage = calculatePercentage(view.currentUserRotation)

        // Falls below the round's minimum, for example 95.5 against round 3's 96, so the round
        // fails and the wrong-answer animation plays.
        if (finalPercentage < minimPercentage) {
            onGameFailed()
            view.animateValidateWrong()
            return
        }

        gameCorrect(finalPercentage)
    }

    /**
     * Saves the score in the current round's slot before onGameCorrect, so getAccuracy sees it.
     */
    private fun gameCorrect(finalPercentage: Float) {
        when (round) {
            1 -> accuracyRound1 = finalPercentage
            2 -> accuracyRound2 = finalPercentage
            3 -> accuracyRound3 = finalPercentage
            4 -> accuracyRound4 = finalPercentage
            5 -> accuracyRound5 = finalPercentage
        }

        view.setCorrectRoundPercentage(finalPercentage)
        onGameCorrect()
    }

    /**
     * A passed round counts as a perfect 100 in its slot and on the view, before the base class
     * moves the round on.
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
}
