/*
 * Runs a rotation-matching level. A top image is set to a random target angle, a bottom image
 * starts turned away from it, and the player rotates the bottom one back to match.
 * prepareInBackground picks the angles and the required accuracy for the level. onLevelPrepared
 * applies them to the fragment's views along with a level-specific image, and computeAccuracy
 * scores any rotation against the target. Each of levels 1 to 5 has its own accuracy field: onNext
 * stores 100 in the field for the current level, and maxAttemptRatio averages all five.
 */
package app.accuracy

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel31Fragment
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.ui.grid.ValueUtils as CommonHelpers
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import kotlin.math.abs

class RotationAccuracyLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
) {

    /**
     * There is one score per level number, 1 to 5, and maxAttemptRatio reads them together. A
     * level not yet passed still holds 0 and pulls the average down.
     */
    var firstAccuracy = 0f
    var secondAccuracy = 0f
    var thirdAccuracy = 0f
    var fourthAccuracy = 0f
    var fifthAccuracy = 0f

    private var targetAngle = 0f
    private var initialRotation = 0f
    var requiredAccuracy = 0f

    override fun prepareInBackground() {
        targetAngle = randomInRange(1, 355).toFloat()
        // The bottom image starts past the target by the offset from randomInRange(90, 200), so it
        // begins well away from a match. For example, target 40 with offset 120 gives an initial
        // rotation of 160, a distance of 120 and a score of about 66.7. The sum can exceed 360;
        // computeAccuracy wraps it.
        initialRotation = randomInRange(90, 200) + targetAngle

        requiredAccuracy = when(levelNumber) {
            1 -> 95f
            2 -> 96f
            3 -> 96f
            4 -> 97f
            5 -> 98f
            else -> requiredAccuracy
        }
    }

    /**
     * Averages the five per-level scores. With levels 1 and 2 at 100 and the rest at 0, the result
     * is 40.0.
     */
    override fun maxAttemptRatio() =
        ((firstAccuracy + secondAccuracy + thirdAccuracy + fourthAccuracy + fifthAccuracy) / 5).toDouble()

    override fun buildFailedText(): String {
        val view = requireView() as AccuracyLevel31Fragment
        // Scores the bottom image's current rotation, so the text reflects where the player left
        // it.
        val accuracy = computeAccuracy(view.getBottomImageView().rotation)

        return StringResources.getString(R.string.congrats_with_accuracy, GridLayoutHelper.format(accuracy))
    }

    override fun roundsCount() = 5

    fun getPreviewCount() =  10

    fun getAttemptCount() = 5

    override fun onLevelPrepared() {
        val view = requireView() as AccuracyLevel31Fragment
        view.getBottomImageView().rotation = 0f
        view.getBottomImageView().rotation = initialRotation
        view.getTopImageView().rotation = 0f
        view.getTopImageView().rotation = targetAngle
        view.showInfoText(StringResources.getString(R.string.get_ready) + "\n" + StringResources.getString(R.string.required_accuracy, requiredAccuracy.toString()))

        val view2 = requireView() as AccuracyLevel31Fragment
        // A zero duration plays the zoom-in bounce on the validate button at once. Both rotate
        // buttons are then re-enabled for the new round.
        YoYo.with(Techniques.ZoomInBounce)
            .duration(0L)
            .playOn(view2.validate_button)
        view2.rotateRight_fab.isEnabled = true
        view2.rotateLeft_fab.isEnabled = true

        // Each of levels 1 to 5 shows the same star image on both views. Any other level keeps
        // whatever images the views already had.
        when(levelNumber) {
            1 -> {
                val view = requireView() as AccuracyLevel31Fragment
                view.getTopImageView().setImageResource(R.drawable.ic_star136)
                view.getBottomImageView().setImageResource(R.drawable.ic_star136)
            }
            2 -> {
                val view = requireView() as AccuracyLevel31Fragment
                view.getTopImageView().setImageResource(R.drawable.ic_star19)
                view.getBottomImageView().setImageResource(R.drawable.ic_star19)
            }
            3 -> {
                val view = requireView() as AccuracyLevel31Fragment
                view.getTopImageView().setImageResource(R.drawable.ic_star16)
                view.getBottomImageView().setImageResource(R.drawable.ic_star16)
            }
            4 -> {
                val view = requireView() as AccuracyLevel31Fragment
                view.getTopImageView().setImageResource(R.drawable.ic_star141)
                view.getBottomImageView().setImageResource(R.drawable.ic_star141)
            }
            5 -> {
                val view = requireView() as AccuracyLevel31Fragment
                view.getTopImageView().setImageResource(R.drawable.ic_star71)
                view.getBottomImageView().setImageResource(R.drawable.ic_star71)
            }
        }
    }

    override fun onNext() {
        when(levelNumber) {
            // Marks the current level as passed with a full score before the base class moves on.
            1 -> firstAccuracy = 100f
            2 -> secondAccuracy = 100f
            3 -> thirdAccuracy = 100f
            4 -> fourthAccuracy = 100f
            5 -> fifthAccuracy = 100f
        }
        val view = requireView() as AccuracyLevel31Fragment
        ToastUtils.showToast(CommonHelpers.formatFloat(100f, R.string.perfect, "getString(...)"))
        super.onNext()
    }

    override fun useHint() {
        super.useHint()

        val view = requireView() as AccuracyLevel31Fragment
        // The hint scores the bottom image's present rotation and shows it as a toast, so the
        // player sees how close the match is.
        val accuracy = computeAccuracy(view.getBottomImageView().rotation)
        ToastUtils.showToast(CommonHelpers.formatFloat(accuracy, R.string.accuracy, "getString(...)"))
    }

    // Brings the rotation into 0..360 and maps its distance to the target angle to a 0..100 score.
    fun computeAccuracy(rotation: Float): Float {
        var normalizedRotation = rotation
        // Wraps the angle into 0..360 one turn at a time: -30 becomes 330, and 725 becomes 365 and
        // then 5.
        while (normalizedRotation < 0 || normalizedRotation > 360) {
            if (normalizedRotation < 0) {
                normalizedRotation += 360
            } else {
                normalizedRotation -= 360
            }
        }
        val xDistance = minOf(abs(targetAngle - normalizedRotation), 360 - abs(targetAngle - normalizedRotation))
        // 0.2777778 is about 100 / 360, so each degree of distance costs about 0.28 points. A
        // distance of 18 gives 100 - 5 = 95, which is level 1's requirement. Level 5's 98 allows
        // about 7.2 degrees. The distance is taken the short way round: target 5 and rotation 355
        // differ by 10 and score about 97.2.
        val computedAccuracy = 100 - abs(xDistance) * 0.2777778f

        // Keeps the returned score within 0 to 100.
        return when {
            computedAccuracy >= 100 -> 100f
            computedAccuracy < 0 -> 0f
            else -> computedAccuracy
        }
    }
}
