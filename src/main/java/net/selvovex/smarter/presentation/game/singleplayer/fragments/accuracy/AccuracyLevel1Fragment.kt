/*
 * Shows an accuracy level as four vertical progress bars and their percentage labels, driven by a
 * presenter through the AccuracyLevel1View callbacks. The presenter sets each bar's value and the
 * question title, and a tapped bar's progress value is handed back to the presenter. After a
 * round, showProgressBarValues(winValue, loseValue) prints the percentages and colours each bar:
 * green with a pulse, red with a shake, or the accent colour. resetViewsToInitial clears the
 * labels and text colours between rounds. onViewInflated has to run before the setters, because it
 * loads the colours they apply.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel1PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel1View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel1Fragment : BaseLevelFragment<AccuracyLevel1PresenterImpl>(), View.OnClickListener, AccuracyLevel1View {

    @BindView(R.id.ac1_progressBar1)
    lateinit var ac1_progressBar1: RVerticalProgressBar
    @BindView(R.id.ac1_progressBar2)
    lateinit var ac1_progressBar2: RVerticalProgressBar
    @BindView(R.id.ac1_progressBar3)
    lateinit var ac1_progressBar3: RVerticalProgressBar
    @BindView(R.id.ac1_progressBar4)
    lateinit var ac1_progressBar4: RVerticalProgressBar

    @BindView(R.id.ac1_progressValue1_textView)
    lateinit var ac1_progressValue1_textView: TextView
    @BindView(R.id.ac1_progressValue2_textView)
    lateinit var ac1_progressValue2_textView: TextView
    @BindView(R.id.ac1_progressValue3_textView)
    lateinit var ac1_progressValue3_textView: TextView
    @BindView(R.id.ac1_progressValue4_textView)
    lateinit var ac1_progressValue4_textView: TextView

    /**
     * Both colours stay 0 until onViewInflated reads them, so any tint or text colour applied
     * before then uses 0.
     */
    private var accentColor: Int = 0
    private var textColor: Int = 0

    override fun getLevelId(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accuracy_1
    }

    override fun onViewInflated() {
        // Each bar starts disabled while still getting this listener, so taps reach onClick only
        // once a bar is enabled.
        ac1_progressBar1.isEnabled = false
        ac1_progressBar1.setOnClickListener(this)
        ac1_progressBar2.isEnabled = false
        ac1_progressBar2.setOnClickListener(this)
        ac1_progressBar3.isEnabled = false
        ac1_progressBar3.setOnClickListener(this)
        ac1_progressBar4.isEnabled = false
        ac1_progressBar4.setOnClickListener(this)

        accentColor = RColor.image_object_color
        textColor = RColor.on_background_color
    }

    override fun injectDependencies() {
        // The presenter is built from the dependencies the base fragment holds and is stored in
        // the inherited presenter field.
        presenter = (AccuracyLevel1PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository))
    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // The cast holds because only the four bars register this listener. The presenter receives
        // the bar's progress value, not which bar was tapped, so two bars with the same value look
        // alike: tapping a bar at 42 sends 42.
        presenter.onProgressBarClicked((view as ProgressBar).progress)
    }

    override fun getFailedText(): String {
        // The failure message puts the presenter's winning percent into the accuracy string
        // resource.
        return RStringUtils.getString(R.string.start_game_too_far_total_rounds_accuracy, presenter.getWinningPercent().toString())
    }

    override fun setProgressBar1Value(value: Int) {
        // The SRC_IN filter is applied again on every set, so a green or red tint from the last
        // result goes back to the accent colour.
        ac1_progressBar1.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac1_progressBar1.progress = value
    }

    override fun setProgressBar2Value(value: Int) {
        ac1_progressBar2.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac1_progressBar2.progress = value
    }

    override fun setProgressBar3Value(value: Int) {
        ac1_progressBar3.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac1_progressBar3.progress = value
    }

    override fun setProgressBar4Value(value: Int) {
        ac1_progressBar4.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac1_progressBar4.progress = value
    }

    /**
     * The closest flag picks the "closest" or "farest" wording, and the value goes in as text. The
     * call hands off to the base setAskTitle overload that takes a String.
     */
    override fun setAskTitle(value: Int, closest: Boolean) {
        if (closest) {
            setAskTitle(RStringUtils.getString(R.string.level_accuracy_1_closest, value.toString()))
        } else {
            setAskTitle(RStringUtils.getString(R.string.level_accuracy_1_farest, value.toString()))
        }
    }

    override fun hideProgressBarValues() {
        // The labels are hidden by blanking their text, so their views keep their place in the
        // layout.
        ac1_progressValue1_textView.text = ""
        ac1_progressValue2_textView.text = ""
        ac1_progressValue3_textView.text = ""
        ac1_progressValue4_textView.text = ""
    }

    override fun resetViewsToInitial() {
        // The base reset runs first, and then this class clears its own labels and text colours.
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    override fun showProgressBarValues(winValue: Int, loseValue: Int) {
        // The labels are filled and their text colours reset first, and the branches below then
        // recolour only the bars that match.
        showProgressBarValues()

        val win1 = ac1_progressBar1.progress
        val win2 = ac1_progressBar2.progress
        val win3 = ac1_progressBar3.progress
        val win4 = ac1_progressBar4.progress

        // The win value is checked before the lose value, so a bar equal to both turns green.
        // Example: with winValue 80, loseValue 15 and bars at 80, 40, 15, 60, bar 1 goes green and
        // pulses, bar 3 goes red and shakes, and bars 2 and 4 take the accent colour.
        if (win1 == winValue) {
            ac1_progressValue1_textView.setTextColor(RColor.GREEN)
            ac1_progressBar1.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar1)
        } else if (win1 == loseValue) {
            ac1_progressValue1_textView.setTextColor(RColor.RED)
            ac1_progressBar1.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar1)
        } else {
            ac1_progressBar1.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue1_textView.setTextColor(accentColor)
        }

        if (win2 == winValue) {
            ac1_progressValue2_textView.setTextColor(RColor.GREEN)
            ac1_progressBar2.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar2)
        } else if (win2 == loseValue) {
            ac1_progressValue2_textView.setTextColor(RColor.RED)
            ac1_progressBar2.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar2)
        } else {
            ac1_progressBar2.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue2_textView.setTextColor(accentColor)

        }
        if (win3 == winValue) {
            ac1_progressValue3_textView.setTextColor(RColor.GREEN)
            ac1_progressBar3.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar3)
        } else if (win3 == loseValue) {
            ac1_progressValue3_textView.setTextColor(RColor.RED)
            ac1_progressBar3.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar3)
        } else {
            ac1_progressBar3.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue3_textView.setTextColor(accentColor)
        }

        if (win4 == winValue) {
            ac1_progressValue4_textView.setTextColor(RColor.GREEN)
            ac1_progressBar4.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar4)
        } else if (win4 == loseValue) {
            ac1_progressValue4_textView.setTextColor(RColor.RED)
            ac1_progressBar4.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar4)
        } else {
            ac1_progressBar4.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue4_textView.setTextColor(accentColor)
        }
    }


    override fun showProgressBarValues() {
        // Each label shows the bar's raw progress with a percent sign, so 37 becomes "37%".
        ac1_progressValue1_textView.text = ac1_progressBar1.progress.toString() + "%"
        ac1_progressValue2_textView.text = ac1_progressBar2.progress.toString() + "%"
        ac1_progressValue3_textView.text = ac1_progressBar3.progress.toString() + "%"
        ac1_progressValue4_textView.text = ac1_progressBar4.progress.toString() + "%"
        resetColors()
    }

    /**
     * Only the label text colours go back to textColor. The bar tints keep their last filter until
     * a setProgressBarNValue call or the next result recolours them.
     */
    fun resetColors() {
        ac1_progressValue1_textView.setTextColor(textColor)
        ac1_progressValue2_textView.setTextColor(textColor)
        ac1_progressValue3_textView.setTextColor(textColor)
        ac1_progressValue4_textView.setTextColor(textColor)
    }
}
