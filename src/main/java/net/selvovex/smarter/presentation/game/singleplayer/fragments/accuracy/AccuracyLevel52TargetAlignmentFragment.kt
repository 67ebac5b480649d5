/*
 * Runs a slider round where the player moves rotationSlider and presses validate_button to submit.
 * rotationValue halves the slider value and passes it to the presenter's calculateScore, and the
 * result is compared with the presenter's tolerance. A score below tolerance ends the round and
 * locks the controls. Otherwise the score is stored for the current level, a toast reports the
 * distance from targetPosition, and onCorrectAnswer runs. onLevelReset turns the slider back on
 * for the next round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import accuracy.AccuracyLevel52View
import app.accuracy.TargetAlignmentLevel
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import butterknife.BindView
import kotlin.math.abs
import app.levels2.SeekBarListener
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ToastUtils

class AccuracyLevel52TargetAlignmentFragment : BaseLevelFragment<TargetAlignmentLevel>(),
    AccuracyLevel52View, View.OnClickListener {

    @BindView(R.id.rotationSlider)
    lateinit var rotationSlider: AppCompatSeekBar

    @BindView(R.id.rawPositionText)
    lateinit var rawPositionText: TextView

    @BindView(R.id.validate_button)
    lateinit var validate_button: View

    // Target position compared with the slider value in the result toast
    var targetPosition: Int = 0

    override fun getLevelId() = 52

    override fun onViewInflated() {
        validate_button.setOnClickListener(this)

        // Slider changes go to a SeekBarListener built with this fragment and 0.
        rotationSlider.setOnSeekBarChangeListener(SeekBarListener(this, 0))
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val schedulerProvider = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager

        presenter = TargetAlignmentLevel(
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUseCaseFactory,
            localUserProfileFactory
        )
        // targetValue and mode are set after construction, so the constructor sees neither.
        presenter.targetValue = 50
        presenter.mode = 1
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // Re-enable the slider for the new round
        rotationSlider.isEnabled = true
        // The raw position readout is hidden at the start of each round.
        rawPositionText.visibility = View.INVISIBLE
    }

    /**
     * Slider progress divided by two.
     */
    val rotationValue: Float
        get() {
        // Dividing by 2f keeps the half step, so progress 101 gives 50.5.
        return rotationSlider.progress / 2f
    }

    /**
     * Shows a toast with the target, the slider value, their difference and its label.
     */
    fun showDeviationToast(error: Float) {
        // Reads this fragment's targetPosition, not presenter.targetValue.
        val target = targetPosition
        // toInt truncates toward zero, so 50.5 is shown as 50.
        val yours = rotationValue.toInt()
        // For example, targetPosition 50 and slider progress 95 give rotationValue 47.5, yours 47
        // and diff 3, which gets the miss label.
        val diff = abs(target - yours)
        val desc = getPositionLabel(diff)

        val toastText = StringResources.getStringWithArgs(
            R.string.accuracy_toast_level_4,
            target.toString(), yours.toString(), diff.toString(), desc
        )
        ToastUtils.showToast(toastText, Toast.LENGTH_LONG)
    }

    override fun onClick(view: View?) {
        val presenter1 = presenter
        val isPlaying = presenter1.isPlayable()
        if (isPlaying) {
            val canClick = ClickThrottle.canClick(350L)
            if (canClick) {
                presenter1.observeCoins()
                presenter1.observeProfile()
                val fragment = presenter1.requireView() as AccuracyLevel52TargetAlignmentFragment
                // The halved slider value, not the raw progress, is what calculateScore receives.
                val yours = fragment.rotationValue
                val score = presenter1.calculateScore(yours)
                val tolerance = presenter1.tolerance
                // Higher scores pass, and a score exactly equal to tolerance counts as correct.
                if (score < tolerance) {
                    presenter1.onRoundEndInternal()
                    val view = presenter1.requireView() as AccuracyLevel52TargetAlignmentFragment
                    val validate_button = view.validate_button
                    // Hiding validate_button and disabling the slider block further submissions
                    // this round, and onLevelReset re-enables the slider.
                    validate_button.visibility = View.INVISIBLE
                    val enabled = false
                    view.rotationSlider.isEnabled = enabled
                } else {
                    // Levels other than 1, 2 and 3 store no score.
                    when (presenter1.level) {
                        1 -> presenter1.scoreLevel1 = score
                        2 -> presenter1.scoreLevel2 = score
                        3 -> presenter1.scoreLevel3 = score
                    }
                    val fragment = presenter1.requireView() as AccuracyLevel52TargetAlignmentFragment
                    // The toast is shown before onCorrectAnswer runs.
                    fragment.showDeviationToast(score)
                    presenter1.onCorrectAnswer()
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_accuracy_level_52

    companion object {
        /**
         * Maps the distance between target and slider value to a label.
         */
        @JvmStatic
        fun getPositionLabel(distance: Int): String {
            // Bands are tested from the smallest upward and the first match wins: 0–1 close, 2–3
            // miss, 4–5 off, 6–8 far, 9 and above way off.
            return when {
                distance <= 1 -> {
                    StringResources.getString(R.string.accuracy_toast_level_4_close)
                }
                distance <= 3 -> {
                    StringResources.getString(R.string.accuracy_toast_level_4_miss)
                }
                distance <= 5 -> {
                    StringResources.getString(R.string.accuracy_toast_level_4_off)
                }
                distance <= 8 -> {
                    StringResources.getString(R.string.accuracy_toast_level_4_far)
                }
                else -> {
                    StringResources.getString(R.string.accuracy_toast_level_4_way_off)
                }
            }
        }
    }
}
