/*
 * Runs a multiplayer rotation round: the player turns an image from a random offset back toward a
 * hidden target angle and confirms with onOkClicked. generateGame picks the target angle, the
 * starting angle and the pass threshold, and updateViewGeneratedGame hands these to the view
 * together with a per-round image. Every check, the hint and the failure text go through
 * calculatePercentage, which turns the view's currentUserRotation into a 0..100 score. Passing
 * scores from rounds 1 to 3 are stored and averaged by getAccuracy.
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

class MultiplayerAccuracyLevel15PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver

) : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel15View>(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository,
    analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver
) {

    /**
     * Score the player must reach to pass, set per round from 90 in round 1 up to 97 in round 5.
     */
    private var minimPercentage: Float = 0.toFloat()

    /**
     * Passing scores for rounds 1 to 3 only. A round not yet passed stays 0 yet still counts in
     * getAccuracy's division by 3, so passing only round 1 at 94 gives about 31.3.
     */
    private var accuracyRound1: Float = 0.toFloat()
    private var accuracyRound2: Float = 0.toFloat()
    private var accuracyRound3: Float = 0.toFloat()

    /**
     * Hint budget: five per level and ten per round, over five rounds.
     */
    override fun getMaxHintsPerLevel(): Int = 5

    override fun getAccuracy(): Double = ((accuracyRound1 + accuracyRound2 + accuracyRound3) / 3).toDouble()

    override fun getMaxHintsPerRound(): Int = 10

    override fun getTotalRounds(): Int = 5

    /**
     * Target and starting angles in degrees. The start sits randInt(90, 200) degrees past the
     * target and can exceed 360 until calculatePercentage normalises it.
     */
    private var correctRotation: Float = 0.toFloat()
    private var initialUserRotation: Float = 0.toFloat()

    override fun generateGame() {
        correctRotation = randInt(1, 355).toFloat()
        initialUserRotation = correctRotation + randInt(90, 200)

        when (round) {
            1 -> minimPercentage = 90.0f
            2 -> minimPercentage = 92.0f
            3 -> minimPercentage = 95.0f
            4 -> minimPercentage = 96.0f
            5 -> minimPercentage = 97.0f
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

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint shows the score the current rotation would get, using the same calculation as
        // the OK check.
        view.setHintCurrentPercentage(calculatePercentage(view.currentUserRotation))
    }

    /**
     * Normalises the angle into 0..360 and takes the signed gap to correctRotation wrapped into
     * -180..180. It then maps that gap linearly, so 0 degrees off scores 100 and 180 off scores
     * 50. Example: target 10 and user 350 give a gap of -340, which wraps to 20, and 100 - 20 *
     * 100/360 ≈ 94.4. That passes round 1 (90) but not round 3 (95).
     */
    fun calculatePercentage(_userRotation: Float): Float {
        var userRotation = _userRotation

        while (userRotation < 0 || userRotation > 360) {
            if (userRotation < 0) {
                userRotation += 360f
            } else if (userRotation > 360) {
                userRotation -= 360f
            }
        }

        // Wrapping takes the shorter way round the circle, so 350 against 10 counts as 20 degrees,
        // not 340.
        val maxDiff = (correctRotation - userRotation).let { d -> if (d > 180f) d - 360f else if (d < -180f) d + 360f else d }
        val differencePercentage = 100 - (if (maxDiff < 0) maxDiff * -1 else maxDiff) * (100.0f / 360.0f)

        // Clamps the result to 0..100.
        return if (differencePercentage >= 100f) {
            100f
        } else if (differencePercentage < 0) {
            0f
        } else {
            differencePercentage
        }
    }

    fun onOkClicked() {
        // Ignored when game clicks are blocked or when RClickUtils.allowClick(350) returns false.
        if (!isAllowGameClick || !RClickUtils.allowClick(350)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        val currentPercentage = calculatePercentage(view.currentUserRotation)

        // A score exactly equal to the threshold passes.
        if (currentPercentage < minimPercentage) {
            onGameFailed()
            view.animateValidateWrong()
        } else {
            gameCorrect(currentPercentage)
        }
    }

    private fun gameCorrect(currentPercentage: Float) {
        // Rounds 4 and 5 record nothing here, so they never affect getAccuracy. The view gets the
        // score before onGameCorrect runs.
        when (round) {
            1 -> accuracyRound1 = currentPercentage
            2 -> accuracyRound2 = currentPercentage
            3 -> accuracyRound3 = currentPercentage
        }
        view.setCorrectRoundPercentage(currentPercentage)
        onGameCorrect()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // A round passed by hint counts as a perfect 100. It is stored before the super call,
        // under the round number as it stands on entry.
        when (round) {
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
        }
        view.setCorrectRoundPercentage(100f)
        super.onHintPassRoundSuccessConsumed()
    }

    override fun getFailedText(): String {
        // The failure text reports the score of whatever rotation the view holds when the text is
        // requested.
        return view.getFailedText(calculatePercentage(view.currentUserRotation))
    }
}
