/*
 * Runs one hue-matching round. prepareInBackground picks targetHue from a per-level range and
 * hands the slider range to the fragment. onLevelPrepared then paints the swatch and enables
 * input. computeHueScore turns the slider position into a score and a rating. buildFailedText and
 * useHint both format that result with the same string resource, so targetHue must be set before
 * either runs.
 */
package app.game.colorcoordination

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment
import kotlin.math.abs
import kotlin.math.min

/**
 * Level 43: Hue Match.
 *
 * The player sees a swatch of a target colour and must match it using a hue slider.
 * The swatch is drawn with Color.HSVToColor(hue, 0.85f, 0.90f).
 */
class ColorCoordinationHueMatchPresenter(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Written only by prepareInBackground and read by onLevelPrepared and computeHueScore; it
     * stays 0 until the first preparation.
     */
    var targetHue: Int = 0
    val hueSamples = FloatArray(5)

    override fun prepareInBackground() {
        val narrow = levelNumber in listOf(1, 3, 5)
        // Slider hue range: 0..179 for levels 1, 3 and 5, 180..359 otherwise
        val minHue = if (narrow) 0 else 180
        val maxHue = if (narrow) 179 else 359
        // Level 1 draws from randomInt(60, 95) and level 3 from randomInt(20, 70), inside the
        // narrow range. Level 2 draws from randomInt(270, 330) and level 4 from randomInt(190,
        // 280), inside the wide range. Every other level uses randomInt(20, 100).
        targetHue = when (levelNumber) {
            1 -> randomInt(60, 95)
            2 -> randomInt(270, 330)
            3 -> randomInt(20, 70)
            4 -> randomInt(190, 280)
            else -> randomInt(20, 100)
        }
        val fragment = requireView() as ColorCoordinationLevel43HueMatchFragment
        // post queues configureSliderRange on the slider's UI thread, so the range is set there
        // rather than on the thread running this preparation.
        fragment.hueSlider.post { fragment.configureSliderRange(minHue, maxHue) }
    }

    override fun maxAttemptRatio(): Double {
        // Zero entries count as absent; with no positive entry the ratio is 0.0, otherwise it is
        // their mean, e.g. 0.5 and 0.7 give 0.6.
        val samples = hueSamples.filter { it > 0f }
        if (samples.isEmpty()) return 0.0
        return (samples.sum() / samples.size).toDouble()
    }

    override fun buildFailedText(): String {
        // The failure text shows the score truncated to an integer (88.9 becomes "88") and then
        // the rating message.
        val (score, _, msg) = computeHueScore()
        requireView()
        return StringResources.getFormattedString(
            2131820836,
            score.toInt().toString(),
            msg
        )
    }

    fun getMaxRounds() = 10

    fun getLevelType() = 10

    override fun roundsCount() = 5

    override fun onLevelPrepared() {
        val f = requireView() as ColorCoordinationLevel43HueMatchFragment
        val swatchColor = Color.HSVToColor(floatArrayOf(targetHue.toFloat(), 0.85f, 0.9f))
        val targetSwatch = f.targetSwatch
        // CardView keeps its own card background, so its colour goes through
        // setCardBackgroundColor; any other view gets a plain background colour.
        if (targetSwatch is CardView) {
            targetSwatch.setCardBackgroundColor(swatchColor)
        } else {
            targetSwatch.setBackgroundColor(swatchColor)
        }
        f.animateAskTitle(StringResources.getString(2131820809))
        val inputFragment = requireView() as ColorCoordinationLevel43HueMatchFragment
        inputFragment.validateButton.visibility = View.VISIBLE
        inputFragment.hueSlider.isEnabled = true
    }

    override fun useHint() {
        super.useHint()
        // After super.useHint, the hint toasts the current score and rating in the same wording as
        // buildFailedText.
        val (score, _, msg) = computeHueScore()
        requireView()

        ToastUtils.showToast(
            StringResources.getFormattedString(
                2131820836,
                score.toInt().toString(),
                msg
            ), 1
        )
    }

    /** Returns the score (0..100), the hue distance to the target and the rating text. */
    fun computeHueScore(): Triple<Float, Int, String> {
        val f = requireView() as ColorCoordinationLevel43HueMatchFragment
        // The slider progress is an offset from baseHue; the sum is clamped to 0..360.
        val chosen = (f.hueSlider.progress + f.baseHue).coerceIn(0, 360).coerceIn(0, 360)
        val diff = abs(targetHue - chosen)
        // Distance on the hue circle
        val clamped = min(diff, 360 - diff)
        // clamped is at most 180, so the score runs from 100 at an exact match down to 0 at the
        // opposite hue. Target 80 with chosen 100 gives diff 20 and score 100 - 20/180*100 ≈ 88.9.
        // Target 350 with chosen 10 gives diff 340, clamped 20, and the same score.
        val score = (100f - (clamped.toFloat() / 180f) * 100f).coerceAtMost(100f)
        requireView()
        // Ratings are checked from the tightest distance outward: exact, then up to 3, 7 and 12,
        // with anything larger getting the last message.
        val message = when {
            clamped == 0 -> StringResources.getString(2131820881)
            clamped <= 3 -> StringResources.getString(2131820883)
            clamped <= 7 -> StringResources.getString(2131820879)
            clamped <= 12 -> StringResources.getString(2131820880)
            else -> StringResources.getString(2131820882)
        }
        return Triple(score, clamped, message)
    }
}
