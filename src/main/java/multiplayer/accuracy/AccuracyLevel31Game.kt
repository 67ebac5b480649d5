/*
 * Runs a five-round rotation-matching level in which the top image is turned to a random target
 * angle and the bottom image starts turned away from it. prepareInBackground picks both angles and
 * the accuracy threshold for the current levelNumber. onLevelPrepared applies them to the fragment
 * along with per-level images. computeScore turns the bottom image's rotation into a 0..100 score,
 * which the hint and the failure text both show. A passed round stores a full 100 in that round's
 * accuracy slot, and maxAttemptRatio averages those slots.
 */
package multiplayer.accuracy

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel31Fragment

class AccuracyLevel31Game(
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
    levelsUsecaseFactory = levelsUseCaseFactory,
    localUserProfileFactory = localUserProfileFactory,
    mediaRepository = mediaRepository,
    leaderboardFactory = leaderboardFactory,
    cloudUserProfileFactory = cloudUserProfileFactory,
    executionContext = schedulerProvider,
    interstitialAdRepository = interstitialAdRepository,
    analyticsRepository = analyticsRepository,
    gameLogicRepository = multiplayerGameLogicApiRepository,
    apiObserver = multiplayerApiObserver
) {


    /**
     * Per-round accuracy slots indexed by levelNumber 1..5; in this class they are only written by
     * onPassRoundConsumed, which sets them to 100.
     */
    var accuracy1 = 0f
    var accuracy2 = 0f
    var accuracy3 = 0f
    var accuracy4 = 0f
    var accuracy5 = 0f
    var targetAngle = 0f
    var rotationAngle = 0f
    var requiredAccuracy = 0f

    /**
     * Average of the five slots; for example, passing two rounds and leaving the rest at 0 gives
     * (100 + 100) / 5 = 40.0.
     */
    override fun maxAttemptRatio(): Double
        = ((accuracy1 + accuracy2 + accuracy3 + accuracy4 + accuracy5) / 5).toDouble()

    override fun roundsCount(): Int = 5

    val levelId: Int get() = 5

    val scoreBonus: Int get() = 10

    /** The round being played (the base's level), as the screen reads it. */
    val roundIndex: Int get() = level

    /** A whole angle in min..max, both ends included. */
    private fun randomAngle(min: Int, max: Int): Float = randomInRange(min, max).toFloat()

    override fun prepareInBackground() {
        // The target stays within 1..355, and the bottom starts 90 to 200 degrees past it, so
        // rotationAngle can exceed 360 (up to 555); computeScore normalizes this.
        targetAngle = randomAngle(1, 355)
        rotationAngle = targetAngle + randomAngle(90, 200)

        // For levelNumber outside 1..5, requiredAccuracy keeps its previous value. By
        // computeScore's scale, 95 allows an 18-degree difference and 98 allows 7.2 degrees.
        when (levelNumber) {
            1 -> {
                requiredAccuracy = 95f
            }
            2 -> {
                requiredAccuracy = 96f
            }
            3 -> {
                requiredAccuracy = 96f
            }
            4 -> {
                requiredAccuracy = 97f
            }
            5 -> {
                requiredAccuracy = 98f
            }
        }
    }

    override fun buildFailedText(): String {
        return StringResources.getString(
            R.string.copy_that_result,
            GridLayoutHelper.formatNumber(
                computeScore(
                    (requireView() as MultiplayerAccuracyLevel31Fragment).bottomImageView.rotation
                )
            )
        )
    }

    override fun onLevelPrepared() {
        (requireView() as MultiplayerAccuracyLevel31Fragment).run {
            // Rotations are assigned absolutely, so the previous round's rotation is replaced
            // rather than added to.
            bottomImageView.rotation = 0f
            bottomImageView.rotation = rotationAngle

            topImageView.rotation = 0f
            topImageView.rotation = targetAngle

            // The second title line shows requiredAccuracy as formatted by Float.toString, such as
            // 95.0.
            animateAskTitle(
                StringResources.getString(R.string.tap_genie_finish)
                        + '\n'
                        + StringResources.getString(R.string.copy_that_status, requiredAccuracy.toString())
            )

            validate_button.let {
                // A zero-duration ZoomInBounce puts the button straight into the animation's end
                // state without a visible bounce.
                YoYo.with(Techniques.ZoomInBounce).duration(0).playOn(it)
            }

            // Both rotation buttons are re-enabled for the new round.
            rotateRight_fab.isEnabled = true
            rotateLeft_fab.isEnabled = true

            dynamicColors()
        }
    }

    /**
     * Gives both images the same drawable, chosen by levelNumber; any other levelNumber leaves the
     * previous drawables in place.
     */
    private fun dynamicColors() {
        when (levelNumber) {
            1 -> {
                (requireView() as MultiplayerAccuracyLevel31Fragment).run {
                    topImageView.setImageResource(R.drawable.ac31_circle_original)
                    bottomImageView.setImageResource(R.drawable.ac31_circle_original)
                }
            }
            2 -> {
                (requireView() as MultiplayerAccuracyLevel31Fragment).run {
                    topImageView.setImageResource(R.drawable.ac31_circle_back)
                    bottomImageView.setImageResource(R.drawable.ac31_circle_back)
                }
            }
            3 -> {
                (requireView() as MultiplayerAccuracyLevel31Fragment).run {
                    topImageView.setImageResource(R.drawable.ac31_circle_front)
                    bottomImageView.setImageResource(R.drawable.ac31_circle_front)
                }
            }
            4 -> {
                (requireView() as MultiplayerAccuracyLevel31Fragment).run {
                    topImageView.setImageResource(R.drawable.ac31_circle_highlight)
                    bottomImageView.setImageResource(R.drawable.ac31_circle_highlight)
                }
            }
            5 -> {
                (requireView() as MultiplayerAccuracyLevel31Fragment).run {
                    topImageView.setImageResource(R.drawable.ac31_circle_light)
                    bottomImageView.setImageResource(R.drawable.ac31_circle_light)
                }
            }
        }
    }

    override fun onPassRoundConsumed() {

        // Only the slot for the current levelNumber is set, and it is filled before super runs, so
        // it already holds 100 during the base handling.
        when (levelNumber) {
            1 -> accuracy1 = 100f
            2 -> accuracy2 = 100f
            3 -> accuracy3 = 100f
            4 -> accuracy4 = 100f
            5 -> accuracy5 = 100f
        }

        ToastUtils.showToast(StringResources.getString(R.string.copy_that_give_up_score, 100f.toString()))
        super.onPassRoundConsumed()
    }

    override fun useHint() {
        super.useHint()
        val score = computeScore(
            (requireView() as MultiplayerAccuracyLevel31Fragment).bottomImageView.rotation
        )
        ToastUtils.showToast(StringResources.getString(R.string.copy_that_score, score.toString()))
    }

    /**
     * Scores a rotation by its angular distance from targetAngle: 100 for an exact match, falling
     * by 100/360 per degree.
     */
    fun computeScore(rotation: Float): Float {

        var newRotation = rotation

        // Normalize the rotation into 0..360
        do {
            // 360 itself is left as is, and the loop also handles rotations several turns away;
            // the enclosing do-while(false) runs its body once.
            while (newRotation < 0 || newRotation > 360) {
                if (newRotation < 0) {
                    newRotation += 360
                } else {
                    newRotation -= 360
                }
            }
        } while (false)

        // The difference is taken the short way round. Example: target 10 and rotation 350 give a
        // difference of 20, not 340.
        var difference = targetAngle - newRotation
        // After this step the difference lies within -180..180, so the score below stays between
        // 50 and 100.
        if (difference > 180) difference -= 360 else if (difference < -180) difference += 360

        // Example: target 10 and rotation -20 normalize to 340, the difference of -330 wraps to
        // 30, and the score is 100 - 30 * 0.2778, about 91.67.
        var score = 100 - (if (difference < 0) difference * -1
        else difference) * (100f / 360f)

        score = when {
            score >= 100f -> 100f
            score < 0f -> 0f
            else -> score
        }

        return score
    }
}
