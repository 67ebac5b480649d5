/*
 * Runs a three-round rotation-matching level. Preparation picks a random rotation for the top
 * image and starts the bottom image 90 to 200 degrees further on. onLevelPrepared applies both
 * rotations, the level's image and the prompt, and enables the validate and rotate buttons.
 * calculateScore turns the angular gap between the two images into a percentage, which both the
 * hint toast and the failure text report. onNext sets bestScore1 to bestScore3 for levels 1 to 3,
 * and their average becomes maxAttemptRatio for the base class.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import kotlin.math.abs
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel2Fragment

class RotationAccuracyRule(
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(schedulerProvider, interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory) {

    val layoutId: Int
        get() = 3
    /**
     * Three rounds per level, taken from layoutId.
     */
    override fun roundsCount(): Int = layoutId

    val scoreValue: Int
        get() = 10

    val roundCount: Int
        get() = 5

    var targetRotation: Float = 0.toFloat()
    var maxRotation: Float = 0.toFloat()

    /**
     * Accuracy shown in the prompt for levels 1 to 3; other levels keep the last value set.
     */
    var targetValue: Float = 0.toFloat()

    var bestScore1 = 0f
    var bestScore2 = 0f
    var bestScore3 = 0f
    /**
     * Mean of the three per-level scores. For example, 100, 100 and 0 give about 66.67, and a
     * level not yet passed counts as 0.
     */
    val averageAccuracy: Double
        get() = ((bestScore1 + bestScore2 + bestScore3) / 3).toDouble()
    override fun maxAttemptRatio(): Double = averageAccuracy

    override fun prepareInBackground() {
        // The top image's rotation in degrees, between 1 and 355 as passed to randomInRange.
        targetRotation = randomInRange(1, 355).toFloat()

        // Can exceed 360. A target of 300 plus 150 gives 450, which calculateScore later folds
        // back to 90.
        maxRotation = targetRotation + randomInRange(90, 200)

        when (level) {
            1 -> targetValue = 90f
            2 -> targetValue = 92f
            3 -> targetValue = 95f
        }
    }

    override fun onLevelPrepared() {
        val fragment = view as AccuracyLevel2Fragment

        fragment.bottomImageView.rotation = 0f
        fragment.bottomImageView.rotation = maxRotation

        fragment.topImageView.rotation = 0f
        fragment.topImageView.rotation = targetRotation

        fragment.setStatusText(StringResources.getString(R.string.do_you_see_rotation) + "\n" +
                StringResources.getString(R.string.rotate_bottom_to, targetValue.toString()))
        fragment.validateButton.visibility = View.VISIBLE

        YoYo.with(Techniques.ZoomInBounce)
                .duration(0)
                .playOn(fragment.validateButton)

        fragment.rotateRight_fab.isEnabled = true
        fragment.rotateLeft_fab.isEnabled = true

        // Levels 1 to 5 choose the picture, and both views always show the same one. Other levels
        // keep the previous drawables.
        when (level) {
            1 -> {
                fragment.topImageView.setImageResource(R.drawable.clock_face)
                fragment.bottomImageView.setImageResource(R.drawable.clock_face)
            }
            2 -> {
                fragment.topImageView.setImageResource(R.drawable.fruits)
                fragment.bottomImageView.setImageResource(R.drawable.fruits)
            }
            3 -> {
                fragment.topImageView.setImageResource(R.drawable.city_view)
                fragment.bottomImageView.setImageResource(R.drawable.city_view)
            }
            4 -> {
                fragment.topImageView.setImageResource(R.drawable.campus)
                fragment.bottomImageView.setImageResource(R.drawable.campus)
            }

            5 -> {
                fragment.topImageView.setImageResource(R.drawable.schedule_view)
                fragment.bottomImageView.setImageResource(R.drawable.schedule_view)
            }
        }
    }

    override fun onNext() {
        when (level) {
            // Records a full score for the current level before the base class moves on; levels
            // above 3 record nothing.
            1 -> bestScore1 = 100f
            2 -> bestScore2 = 100f
            3 -> bestScore3 = 100f
        }
        ToastUtils.showToast(StringResources.getString(R.string.no_rotation_at_all, GridLayoutHelper.format(100f)))

        super.onNext()
    }

    override fun useHint() {
        super.useHint()

        // Reports the score for the bottom image's current rotation without changing it.
        val currentValue = calculateScore((view as AccuracyLevel2Fragment).bottomImageView.rotation)
        ToastUtils.showToast(StringResources.getString(R.string.accuracy_is_at, GridLayoutHelper.format(currentValue)))
    }

    override fun buildFailedText(): String {
        val currentRotation = (view as AccuracyLevel2Fragment).bottomImageView.rotation
        val currentValue = calculateScore(currentRotation)
        return StringResources.getString(R.string.rotation_is_at, GridLayoutHelper.format(currentValue))
    }

    fun calculateScore(currentRotationBottom: Float): Float {
        /*
        Step 1: targetRotation - currentRotation
        Step 2: if negative * -1
        Step 3: if higher than 100 - 100
        Step 4: if lower than 0 0
        Step 5: value
         */

        var rotBottomNormalized = currentRotationBottom

        // Folds the rotation into 0 to 360 by whole turns, so 450 becomes 90 and -30 becomes 330.
        // Exactly 360 is left as is.
        while(rotBottomNormalized <0 || rotBottomNormalized >360) {
            if (rotBottomNormalized <0) {
                rotBottomNormalized+=360
            } else {
                rotBottomNormalized-=360
            }
        }


        val rawDiff = abs(targetRotation - rotBottomNormalized)
        // Takes the shorter way round the circle. A target of 10 and a bottom at 350 differ by
        // 340, which is counted as 20, so the result never exceeds 180.
        val diff = if (rawDiff > 180) 360 - rawDiff else rawDiff

        // Each degree of gap costs 100/360 points, so a 20 degree gap scores about 94.44 and the
        // largest gap, 180, scores 50. The clamps below keep the result within 0 to 100.
        var value = 100- abs(diff) * (100f/360f)

        if (value >= 100) value = 100f
        if (value < 0) value = 0f

        return value
    }

}
