/*
 * Runs a three-round rotation level in which the view reports a user rotation that must come close
 * to a hidden target angle, confirmed through onOkClicked. generateGame picks correctRotation and
 * an offset starting angle, and sets the minimum score for the round; updateViewGeneratedGame
 * pushes both angles and that threshold to the view. calculatePercentage turns the view's current
 * rotation into a score from 0 to 100. A passing score is stored for its round, and getAccuracy
 * averages the stored scores.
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

class AccuracyLevel2PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                  localUserProfileFactory: LocalUserProfileFactory,
                                  mediaRepository: MediaRepository,
                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                  leaderboardFactory: LeaderboardFactory,
                                  executionContext: ExecutionContext,
                                  interstitialAdRepository: InterstitialAdRepository,
                                  analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel2View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository) {


    init {
        pauseReadTextRounds = 1
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 10
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    private var correctRotation: Float = 0f
    private var initialUserRotation: Float = 0f
    private var accuracyRound1: Float = 0f
    private var accuracyRound2: Float = 0f
    private var accuracyRound3: Float = 0f
    private var minimPercentage: Float = 0f

    /**
     * Average of the three stored round scores; a round that has not been passed still contributes
     * its initial 0.
     */
    override fun getAccuracy(): Double {
        return ((accuracyRound1 + accuracyRound2 + accuracyRound3)/3).toDouble()
    }

    override fun generateGame() {
        correctRotation = randInt(1, 355).toFloat()
        // The start is 90 to 200 degrees from the target and can exceed 360, for example 300 + 200
        // = 500; the rotation the view reports back is normalized in calculatePercentage.
        initialUserRotation = correctRotation+ randInt(90, 200)

        when (round) {
            // Thresholds of 90, 92 and 95 percent allow an error of at most 36, 28.8 and 18
            // degrees, since each degree costs 100/360 percent.
            1 -> minimPercentage = 90f
            2 -> minimPercentage = 92f
            3 -> minimPercentage = 95f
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
        view.setHintCurrentPercentage(calculatePercentage(view.currentUserRotation))
    }

    // Brings the rotation into [0, 360] and maps its distance from the correct rotation to a 0..100 percentage
    fun calculatePercentage(value: Float): Float{
        var value = value
        // Shifts the angle by whole turns until it lies within 0 to 360, so -30 becomes 330 and
        // 725 becomes 5.
        while (value < 0 || value > 360){
            if(value < 0){
                value += 360f
            }else{
                value -= 360f
            }
        }
        var correctValue = correctRotation

        // Absolute difference in degrees, taken the short way around the circle.
        var rotationsLeft = correctValue - value
        if (rotationsLeft < 0) {
            rotationsLeft *= -1f
        }
        // Taking the shorter arc keeps the difference at 180 or less; a target of 10 and a
        // rotation of 350 give 340, which becomes 20.
        if (rotationsLeft > 180f) {
            rotationsLeft = 360f - rotationsLeft
        }

        // 0.277777778 is 100/360, so being 20 degrees off scores about 94.4, and the largest
        // possible difference, 180 degrees, scores 50.
        var currentPercent = (100 - rotationsLeft * 0.277777778f)
        if (currentPercent >= 100) {
            currentPercent = 100f
        } else if (currentPercent < 0) {
            currentPercent = 0f
        }

        return currentPercent

    }

    fun onOkClicked() {
        if(!isAllowGameClick || !RClickUtils.allowClick(350)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        val currentPercent = calculatePercentage(view.currentUserRotation)

        // Below the round threshold the round fails and the view plays its wrong animation; the
        // score is not stored.
        if (currentPercent < minimPercentage) {
            onGameFailed()
            view.animateValidateWrong()
            return
        }
        gameCorrect(currentPercent)
    }

    private fun gameCorrect(percentage: Float){
        when (round) {
            // Only rounds 1 to 3 have a slot, and the stored score feeds getAccuracy.
            1 -> accuracyRound1 = percentage
            2 -> accuracyRound2 = percentage
            3 -> accuracyRound3 = percentage
        }
        view.setCorrectRoundPercentage(percentage)
        onGameCorrect()
    }

    override fun getFailedText(): String {
        // The failure text is built from the score at the moment the text is requested.
        return view.getFailedText(calculatePercentage(view.currentUserRotation))
    }

    override fun onHintPassRoundSuccessConsumed() {
        when (round) {
            // Passing a round by hint credits it with a full 100, stored before the base call
            // while round still holds its current value.
            1 -> accuracyRound1 = 100f
            2 -> accuracyRound2 = 100f
            3 -> accuracyRound3 = 100f
        }
        view.setCorrectRoundPercentage(100f)
        super.onHintPassRoundSuccessConsumed()
    }
}
