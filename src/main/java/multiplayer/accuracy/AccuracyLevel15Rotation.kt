/*
 * Runs a multiplayer rotation level: the top image is fixed at a target angle and the bottom image
 * starts turned away from it. The player has to rotate the bottom image until it matches.
 * prepareInBackground picks the two angles and the accuracy shown in the prompt, and
 * onLevelPrepared applies them, resets the controls and sets the same drawable on both images.
 * computeAccuracy turns the bottom image's current rotation into a 0–100 score; useHint shows that
 * score and buildFailedText reports it. A consumed pass on levels 1 to 3 records 100 in
 * score1..score3, and maxAttemptRatio averages those three scores.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import app.ui.grid.ValueUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel15Fragment

class AccuracyLevel15Rotation(

    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver

) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    schedulerProvider,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {
    /**
     * The top image's angle in degrees, drawn by randomInRange(1, 355); computeAccuracy measures
     * the distance from this value.
     */
    var target = 0f
    /**
     * The bottom image's starting angle, equal to target plus an offset from randomInRange(90,
     * 200). It can exceed 360, for example 355 + 200 = 555.
     */
    var rotationTarget = 0f
    /**
     * The accuracy percentage shown in the prompt for the level.
     */
    var rotationAccuracy = 0f

    /**
     * These are written only by onPassRoundConsumed, for levels 1 to 3. Example: passes on levels
     * 1 and 2 give (100 + 100 + 0) / 3 ≈ 66.7.
     */
    var score1 = 0f
    var score2 = 0f
    var score3 = 0f


    fun getStartLevel(): Int {
        return 10
    }

    override fun maxHelps(): Int {
        return 5
    }

    override fun roundsCount(): Int {
        return 5
    }

    /**
     * Level 3, for example, shows the rotate text with accuracy_percent formatted with "95.0",
     * because rotationAccuracy is a Float turned into a string.
     */
    override fun onLevelPrepared() {
        (requireView() as MultiplayerAccuracyLevel15Fragment).bottom_imageView.setRotation(0f)
        (requireView() as MultiplayerAccuracyLevel15Fragment).bottom_imageView.setRotation(rotationTarget)
        (requireView() as MultiplayerAccuracyLevel15Fragment).top_imageView.setRotation(0f)
        (requireView() as MultiplayerAccuracyLevel15Fragment).top_imageView.setRotation(target)
        (requireView() as MultiplayerAccuracyLevel15Fragment).animateAskTitle(
            "${StringResources.getString(R.string.rotate)}\n${
                StringResources.getFormattedString(R.string.accuracy_percent, rotationAccuracy.toString())
            }"
        )
        (requireView() as MultiplayerAccuracyLevel15Fragment).let {
            it.validate_button.visibility
            // A zero-duration ZoomInBounce puts the validate button straight into its final
            // zoomed-in state at the start of every round.
            YoYo.with(Techniques.ZoomInBounce)
                .duration(0L)
                .playOn(it.validate_button)
            // Both rotate buttons are enabled again for each new round.
            it.rotateRight_fab.isEnabled = true
            it.rotateLeft_fab.isEnabled = true
        }
        // Both images get the same drawable, so the player compares identical shapes and only
        // their angles differ.
        when (level) {
            1 -> {
                (requireView() as MultiplayerAccuracyLevel15Fragment).let {
                    it.top_imageView.setImageResource(R.drawable.pentagram)
                    it.bottom_imageView.setImageResource(R.drawable.pentagram)
                }
            }
            2 -> {
                (requireView() as MultiplayerAccuracyLevel15Fragment).let {
                    it.top_imageView.setImageResource(R.drawable.diamond)
                    it.bottom_imageView.setImageResource(R.drawable.diamond)
                }
            }
            3 -> {
                (requireView() as MultiplayerAccuracyLevel15Fragment).let {
                    it.top_imageView.setImageResource(R.drawable.pi_symbol)
                    it.bottom_imageView.setImageResource(R.drawable.pi_symbol)
                }
            }
            4 -> {
                (requireView() as MultiplayerAccuracyLevel15Fragment).let {
                    it.top_imageView.setImageResource(R.drawable.plus)
                    it.bottom_imageView.setImageResource(R.drawable.plus)
                }
            }
            5 -> {
                (requireView() as MultiplayerAccuracyLevel15Fragment).let {
                    it.top_imageView.setImageResource(R.drawable.star)
                    it.bottom_imageView.setImageResource(R.drawable.star)
                }
            }
        }
    }

    /**
     * Example: target 100 with an offset of 150 gives rotationTarget 250. computeAccuracy(250)
     * then finds a distance of 150 and scores 100 − 150 × 100/360 ≈ 58.3.
     */
    override fun prepareInBackground() {
        target = randomInRange(1, 355).toFloat()
        rotationTarget = target + randomInRange(90, 200).toFloat()
        // Levels outside 1 to 5 leave rotationAccuracy at its previous value.
        when (level) {
            1 -> rotationAccuracy = 90F
            2 -> rotationAccuracy = 92F
            3 -> rotationAccuracy = 95F
            4 -> rotationAccuracy = 96F
            5 -> rotationAccuracy = 97F
        }
    }


    /**
     * Stores a perfect score only for levels 1 to 3; levels 4 and 5 change no score. A toast
     * reports 100 before the base class handles the pass.
     */
    override fun onPassRoundConsumed() {
        when (level) {
            1 -> score1 = 100f
            2 -> score2 = 100f
            3 -> score3 = 100f
        }
        ToastUtils.showToast(
            StringResources.getFormattedString(R.string.accuracy_perfect, ValueUtils.roundTo1Decimal(100f))
        )
        super.onPassRoundConsumed()
    }

    /**
     * The average stays on the 0–100 scale of the scores and is widened to Double only after the
     * division.
     */
    override fun maxAttemptRatio(): Double {
        return ((score1 + score2 + score3) / 3).toDouble()
    }

    /**
     * Reports the accuracy reached with the bottom image's rotation at the moment the text is
     * built.
     */
    override fun buildFailedText(): String {
        return "${
            StringResources.getFormattedString(
                R.string.rotation_done,
                ValueUtils.roundTo1Decimal(
                    computeAccuracy(
                        (requireView() as MultiplayerAccuracyLevel15Fragment).bottom_imageView.rotation.toFloat()
                    )
                )
            )
        }"
    }

    override fun useHint() {
        super.useHint()
        // The hint only reports the current accuracy; it does not change either image.
        val accuracy = computeAccuracy((requireView() as MultiplayerAccuracyLevel15Fragment).bottom_imageView.rotation.toFloat())
        ToastUtils.showToast(
            StringResources.getFormattedString(R.string.accuracy_result, ValueUtils.roundTo1Decimal(accuracy))
        )
    }

    // Brings the rotation into 0..360 and maps its distance from the target to a 0..100 accuracy.
    fun computeAccuracy(rotation: Float): Float {
        var angleRotation = rotation
        // Shifts the value by whole turns until it lies in 0 to 360, so −30 becomes 330 and 555
        // becomes 195. Exactly 360 is left as it is, which measures the same as 0.
        while (angleRotation < 0 || angleRotation > 360) {
            if (angleRotation < 0)
                angleRotation += 360f
            else
                angleRotation -= 360f
        }
        // The distance is wrapped across 0/360, so target 10 and rotation 350 are 20 degrees
        // apart.
        val mCurrentAngle = (if (target > angleRotation) target - angleRotation else angleRotation - target)
            .let { if (it > 180f) 360f - it else it }
        // Each degree of distance costs 100/360 ≈ 0.28 points. The wrapped distance is at most
        // 180, so normalised input scores between 50 and 100; for example, a distance of 20 gives
        // about 94.4.
        val acc2 = 100 - (if (mCurrentAngle < 0) mCurrentAngle * -1 else mCurrentAngle) * (100f / 360f)
        // The clamp keeps the returned value within 0 to 100.
        return when {
            acc2 >= 100f -> 100f
            acc2 < 0 -> 0f
            else -> acc2
        }
    }

}
