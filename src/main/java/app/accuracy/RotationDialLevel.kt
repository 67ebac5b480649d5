/*
 * Runs a dial-matching game. The top dial sits at a random base angle, the bottom dial starts
 * turned 90 to 200 degrees further, and the player rotates the bottom dial back toward the top
 * one. computeScore turns the angle between the two dials into a score from 0 to 100, which feeds
 * the failure text and the hint scale. Each level sets the score the player is asked to reach.
 * onNext records a full 100 for the current level, and the five stored scores are averaged for
 * maxAttemptRatio.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment as RotationDialLevelView
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo

class RotationDialLevel(
    executionContext: SchedulerProvider, 
    interstitialAdRepository: InterstitialAdRepository, 
    analyticsRepository: AnalyticsRepository, 
    mediaRepository: MediaRepository, 
    cloudUserProfileFactory: CloudUserProfileFactory, 
    leaderboardFactory: LeaderboardFactory, 
    levelsUseCaseFactory: LevelsUseCaseFactory, 
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, 
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * The level screen, which shows the two dials.
     */
    val dialView: RotationDialLevelView
        get() = view as RotationDialLevelView

    /**
     * Rotation of the top dial, and the angle the bottom dial is scored against.
     */
    private var baseAngle = 0f
    /**
     * Starting rotation of the bottom dial, always past baseAngle by the drawn offset.
     */
    private var targetRotation = 0f
    /**
     * Score shown in the prompt as the goal for this level.
     */
    var targetScore = 0f
    /**
     * One stored score per level, set to 100 by onNext for the level just finished.
     */
    var firstScore = 0f
    var secondScore = 0f
    var thirdScore = 0f
    var fourthScore = 0f
    var fifthScore = 0f

    val optionCount: Int
        get() = 5

    val stepCount: Int
        get() = 5
    override fun roundsCount(): Int = stepCount

    val rotationSteps: Int
        get() = 10

    /**
     * Sum of the five level scores over 5; levels not yet played count as 0, so scoring 100 on
     * levels 1 and 2 only gives 40.
     */
    val averageScore: Double
        get() = ((firstScore + secondScore + thirdScore + fourthScore + fifthScore) / 5).toDouble()
    override fun maxAttemptRatio(): Double = averageScore

    /**
     * The failure text reports the score of the bottom dial's current rotation.
     */
    val scoreText: String
        get() = dialView.formatLabel(computeScore(dialView.bottom_imageView.rotation))
    override fun buildFailedText(): String = scoreText

    override fun prepareInBackground() {
        baseAngle = randomInRange(1, 355).toFloat()
        // The offset comes from randomInRange(90, 200), so the dials never start matched. For
        // example, a base of 300 and an offset of 120 give 420, which computeScore folds to 60, a
        // gap of 120 degrees and a score of about 66.7.
        targetRotation = baseAngle + randomInRange(90, 200).toFloat()
        targetScore = when (levelNumber) {
            1 -> 90f
            2 -> 92f
            3 -> 95f
            4 -> 96f
            5 -> 97f
            else -> targetScore
        }
    }

    override fun onLevelPrepared() {
        dialView.bottom_imageView.rotation = 0f
        dialView.bottom_imageView.rotation = targetRotation

        dialView.top_imageView.rotation = 0f
        dialView.top_imageView.rotation = baseAngle

        dialView.animateAskTitle(StringResources.getString(R.string.ask_rotate) + "\n" + StringResources.getString(R.string.rotate_desc, targetScore.toString()))

        dialView.validate_button.visibility
        // A zero duration makes the zoom-bounce effect apply to the validate button at once.
        YoYo.with(Techniques.ZoomInBounce)
            .duration(0)
            .playOn(dialView.validate_button)

        // Both rotation buttons are re-enabled for the new attempt.
        dialView.rotateRight_fab.isEnabled = true
        dialView.rotateLeft_fab.isEnabled = true

        when (levelNumber) {
            1 -> dialView.pause()
            2 -> dialView.start()
            3 -> dialView.stop()
            4 -> dialView.resume()
            5 -> dialView.reset()
        }
    }

    override fun onNext() {
        // Marks the current level's score as full before the base class advances.
        when (levelNumber) {
            1 -> firstScore = 100f
            2 -> secondScore = 100f
            3 -> thirdScore = 100f
            4 -> fourthScore = 100f
            5 -> fifthScore = 100f
        }
        dialView.setOffset(100f)
        super.onNext()
    }

    override fun useHint() {
        super.useHint()
        // The hint passes the score of the current dial position to the view's setScale.
        dialView.setScale(computeScore(dialView.bottom_imageView.rotation))
    }

    /**
     * Returns 100 when the dial matches baseAngle exactly, and each degree off costs 0.2777778 of
     * a point, which is 100/360; a gap of 180 degrees, the widest possible, scores 50.
     */
    fun computeScore(angle: Float): Float {
        //in this case the angle might be negative or above 360, so we adjust it to be inside the bounds
        var finalAngle = angle
        // Folds the angle into the range 0 to 360 one turn at a time; for example, -30 becomes 330
        // and 725 becomes 5.
        while (finalAngle < 0 || finalAngle > 360) {
            if (finalAngle < 0) {
                finalAngle += 360f
            } else {
                finalAngle -= 360f
            }
        }

        val deltaValue = baseAngle - finalAngle
        var absDeltaValue = if (deltaValue < 0) deltaValue * -1 else deltaValue
        // Takes the shorter way round the dial: a base of 10 and an angle of 350 differ by 340,
        // which is read as 20 and scores about 94.4.
        absDeltaValue = if (absDeltaValue > 180f) 360f - absDeltaValue else absDeltaValue
        var score = 100f - absDeltaValue * 0.2777778f
        // Clamps the score to the range 0 to 100.
        score = if (score >= 100) 100f else score
        score = if (score < 0) 0f else score
        return score
    }

}
