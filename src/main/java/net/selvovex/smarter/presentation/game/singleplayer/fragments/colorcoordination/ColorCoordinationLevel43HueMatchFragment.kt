/*
 * Runs a hue-matching round: the player drags a slider to pick a hue, the slider thumb is tinted
 * with that hue, and the validate button asks ColorCoordinationHueMatchPresenter to score it.
 * applyHue turns baseHue plus the slider progress into a color, and it is called on inflation, on
 * reset and on range changes. onClick compares the score with a threshold that rises with the
 * round. It then either ends the round and locks the controls, or records the score, shows it in a
 * toast and reports a correct answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isInvisible
import app.game.colorcoordination.ColorCoordinationHueMatchPresenter
import app.game.colorcoordination.HueMatchView
import app.levels2.SeekBarListener
import app.palette.HueGradientDrawable
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class ColorCoordinationLevel43HueMatchFragment : BaseLevelFragment<ColorCoordinationHueMatchPresenter>(),
    HueMatchView,
    View.OnClickListener {

    companion object {
        private const val MAX_HUE = 360
        /** The slider's start progress (a reset puts it back there); app.levels2.SeekBarListener reads it. */
        const val DEFAULT_VALUE = 0
    }

    @BindView(R.id.targetSwatch)
    internal lateinit var targetSwatch: View

    @BindView(R.id.hueSlider)
    internal lateinit var hueSlider: AppCompatSeekBar

    @BindView(R.id.validateButton)
    internal lateinit var validateButton: View

    // Offset added to the slider progress before it is turned into a hue
    var baseHue: Int = 0

    var hueHolder: HueGradientDrawable? = null

    override fun getLayoutResId(): Int = R.layout.fragment_level69

    override fun getLevelId(): Int = 843

    override fun onLevelReset() {
        // After the base reset, progress 0 maps to baseHue and applyHue retints the thumb. The
        // slider is re-enabled because a failed validation disables it.
        super.onLevelReset()
        hueSlider.isEnabled = true
        hueSlider.progress = 0
        applyHue(0)
    }

    override fun injectDependencies() {
        presenter = (
            ColorCoordinationHueMatchPresenter(
                timeSource,
                progressTracker,
                adManager,
                scoreTracker,
                timerSource,
                hintManager,
                gameState,
                levelRepo
            )
        )
    }

    override fun onViewInflated() {
        validateButton.setOnClickListener(this)
        // With a max of 360 and baseHue 0, slider progress equals the hue in degrees.
        hueSlider.max = MAX_HUE
        updateSliderWidth()
        // The listener is given this fragment, and applyHue is also called directly so the thumb
        // is tinted before the first drag.
        hueSlider.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        applyHue(hueSlider.progress)
    }

    override fun onClick(view: View?) {
        // Clicks are ignored until the presenter is ready.
        if (!presenter.isReady) return
        presenter.observeCoins()
        presenter.observeProfile()

        // computeHueScore returns a triple. Its first value is the score checked against the
        // threshold, and its third is the label shown in the toast.
        val result = presenter.computeHueScore()
        val scoreVal = result.first
        val label = result.third

        val roundNow = presenter.level

        // Later rounds need a closer match: a score of 93 passes in round 2 (92) but fails in
        // round 3 (94), and round 5 onward needs 96.
        val threshold = when (roundNow) {
            1 -> 90f
            2 -> 92f
            3 -> 94f
            4 -> 95f
            else -> 96f
        }
        if (scoreVal < threshold) {
            presenter.onRoundEndInternal()
            // After a failure, the button stays hidden and the slider stays disabled until
            // onLevelReset.
            validateButton.isInvisible = true
            hueSlider.isEnabled = false
        } else {
            // Rounds count from 1, so round 1 stores its score in slot 0.
            presenter.hueSamples[roundNow - 1] = scoreVal
            // The score is truncated for display, so 93.7 shows as 93.
            val message = StringResources.getString(
                R.string.level48_toast_hue_difference,
                scoreVal.toInt().toString(),
                label
            )
            ToastUtils.showToast(
                message!!,
                android.widget.Toast.LENGTH_LONG,
            )
            presenter.onCorrectAnswer()
        }
    }

    /**
     * The slider covers the hues minHue..maxHue: its progress is added to baseHue.
     */
    fun configureSliderRange(minHue: Int, maxHue: Int) {
        baseHue = minHue
        // Example: minHue 120 and maxHue 240 give a max of 120, and progress 60 then yields hue
        // 180.
        hueSlider.max = maxHue - minHue
        applyHue(hueSlider.progress)
    }

    fun updateSliderWidth() {
        val metrics = resources.displayMetrics
        // Using the shorter screen side keeps the width the same in portrait and landscape: a 1080
        // by 2340 screen gives 918 px.
        val side = minOf(metrics.widthPixels, metrics.heightPixels)
        val targetWidth = (side * 0.85f).toInt()
        val params = hueSlider.layoutParams
        params.width = targetWidth
        hueSlider.layoutParams = params
    }

    fun applyHue(progressValue: Int) {
        // baseHue 300 with progress 100 gives 400, which is clamped to 360.
        val clamped = (baseHue + progressValue).coerceIn(0, MAX_HUE)
        val hsv = floatArrayOf(clamped.toFloat(), 0.85f, 0.9f)
        val newColor = Color.HSVToColor(hsv)
        // The thumb is rebuilt only when the color changes. currentColor starts as Color.RED,
        // which hue 0 at saturation 0.85 and value 0.9 does not produce, so the first call always
        // tints the thumb.
        if (newColor != currentColor) {
            currentColor = newColor
            // mutate gives this drawable its own state, so setTint does not alter other uses of
            // slider_thumb.
            val thumbDrawable = resources.getDrawable(R.drawable.slider_thumb, null).mutate()
            thumbDrawable.setTint(currentColor)
            hueSlider.thumb = thumbDrawable
        }
    }

    /**
     * The last color applied to the thumb, compared in applyHue.
     */
    private var currentColor: Int = Color.RED
}
