/*
 * Runs a slider level where the player moves a rotation slider to a random target percentage.
 * prepareInBackground picks the target and a tolerance value based on mode. onLevelPrepared passes
 * the target to the fragment, shows the prompt and resets the slider. stopTimer shows the raw
 * slider value. calculateScore turns a slider value into a 0 to 100 closeness score.
 * onCorrectAnswer stores a full score in the slot for the current mode, and maxAttemptRatio
 * averages the three slots.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import kotlin.math.abs
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel52TargetAlignmentFragment

class TargetAlignmentLevel(
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory) {
    /**
     * Set once per preparation. The prompt, the fragment's target position, calculateScore and
     * buildResultMessage all read it.
     */
    var targetValue = 0
    /**
     * Stored as the part that is kept: the prompt shows 100 - tolerance, so 92 displays as 8.
     */
    var tolerance = 0f
    /**
     * There is one slot each for modes 1, 2 and 3. Other modes never write a slot.
     */
    var scoreLevel1 = 0f // 0-100
    var scoreLevel2 = 0f // 0-100
    var scoreLevel3 = 0f // 0-100

    fun levelView() = view as AccuracyLevel52TargetAlignmentFragment

    override fun prepareInBackground() {
        // Generate random target value between 25 and 75
        targetValue = randomInRange(25, 75)
        // Set tolerance based on variant: smaller for higher variants
        tolerance = when (mode) {
            1 -> 90f // tolerance 10%
            2 -> 92f // tolerance 8%
            3 -> 95f // tolerance 5%
            else -> 95f // tolerance 5% for higher variants
        }
    }

    override fun roundsCount() = 5

    override fun maxTotalWrong() = 10

    @JvmName("levelNumberOfLevel") // the base property's getter has this JVM signature
    fun getLevelNumber() = 3

    override fun onLevelPrepared() {

        // Update target position
        levelView().targetPosition = targetValue.toInt()

        // Show message with target value and tolerance
        val targetMessage = StringResources.getStringWithArg(R.string.rotate_slider_to_arg_percent, targetValue.toString())
        // Example: tolerance 95 gives (100 - 95).toInt() = 5 in the message.
        val toleranceMessage = StringResources.getStringWithArg(R.string.tolerance_arg_percent, (100 - tolerance).toInt().toString())
        val fullMessage = "$targetMessage\n$toleranceMessage"
        levelView().animateAskTitle(fullMessage)

        // Reset rotation slider (its progress is kept within 40..200) and enable it
        levelView().rotationSlider.max = 200
        // 0.0f becomes 0, and coerceIn(40, 200) raises it, so the slider starts at 40.
        levelView().rotationSlider.progress = 0.0f.toInt().coerceIn(40, 200)
        // Stays hidden until stopTimer fills it in and shows it.
        levelView().rawPositionText.visibility = View.INVISIBLE
        levelView().validate_button.visibility = View.VISIBLE
        levelView().rotationSlider.isEnabled = true
    }

    override fun onCorrectAnswer() {
        when (mode) {
            // Only the slot for the current mode is set to 100. Slots for other modes keep their
            // earlier value.
            1 -> scoreLevel1 = 100f
            2 -> scoreLevel2 = 100f
            3 -> scoreLevel3 = 100f
        }

        levelView().showDeviationToast(100f)

        // The score slot is set before the base class handling runs.
        super.onCorrectAnswer()
    }

    override fun stopTimer() {
        super.stopTimer()
        val score = calculateScore(levelView().rotationValue)

        // toInt truncates, so 47.8 is shown as 47.
        val currentValue = levelView().rotationValue.toInt()
        levelView().rawPositionText.text = StringResources.getStringWithArg(R.string.raw_position_arg, currentValue.toString())
        levelView().rawPositionText.visibility = View.VISIBLE
    }

    fun buildResultMessage(): String {
        val score = calculateScore(levelView().rotationValue)

        val expectedPosition = levelView().targetPosition
        val actualPosition = levelView().rotationValue.toInt()
        // Example: target 50 and slider 47 give a gap of 3, which is passed to getPositionLabel.
        val gap = abs(expectedPosition - actualPosition)
        val positionLabel = AccuracyLevel52TargetAlignmentFragment.getPositionLabel(gap)

        // The arguments are passed in order: expected, actual, gap, label.
        val message = StringResources.getStringWithArgs(R.string.target_alignment_result_arg, expectedPosition.toString(), actualPosition.toString(), gap.toString(), positionLabel.toString())
        return message
    }

    override fun maxAttemptRatio(): Double {
        // Modes never completed count as 0: slots 100, 100 and 0 average to about 66.7.
        return ((scoreLevel1 + scoreLevel2 + scoreLevel3) / 3).toDouble()
    }

    /**
     * Calculate score (0-100) based on how close user's position is to the target position
     */
    fun calculateScore(userPosition: Float): Float {
        // Calculate how close user's position is to target position (0-100 scale)
        val difference = abs(targetValue - userPosition.coerceAtMost(100f))

        // Score is 100 minus the difference
        val score = 100f - difference

        // Clamp score between 0 and 100
        return when {
            score >= 100 -> 100f
            // For target 60 and a slider value of -50, the difference is 110 and 100 - 110 = -10,
            // which is clamped to 0.
            score < 0 -> 0f
            else -> score
        }
    }
}
