/*
 * Runs a level with four vertical progress bars. The presenter pushes a value into each bar, and a
 * tap on any bar sends that bar's current progress back to the presenter. On reveal, each bar's
 * progress is written as a percentage label. The bar matching the presenter's green value then
 * turns green and pulses, and the one matching the red value turns red and shakes. The accent and
 * text colors read in onViewInflated are shared by the setters and reset paths, so onViewInflated
 * must run before any setter or reveal call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel7Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel7PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel7View
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

/**
 * The fragment is its own click listener for all four bars, so a single onClick serves every bar.
 */
class AccuracyLevel7Fragment : BaseLevelFragment<AccuracyLevel7Presenter>(), AccuracyLevel7View, View.OnClickListener {

    @BindView(R.id.ac7_progressValue1_textView)
    lateinit var ac7_progressValue1_textView: TextView
    @BindView(R.id.ac7_progressValue2_textView)
    lateinit var ac7_progressValue2_textView: TextView
    @BindView(R.id.ac7_progressValue3_textView)
    lateinit var ac7_progressValue3_textView: TextView
    @BindView(R.id.ac7_progressValue4_textView)
    lateinit var ac7_progressValue4_textView: TextView

    @BindView(R.id.ac7_progressBar1)
    lateinit var ac7_progressBar1: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar2)
    lateinit var ac7_progressBar2: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar3)
    lateinit var ac7_progressBar3: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar4)
    lateinit var ac7_progressBar4: RVerticalProgressBar

    override fun getLayoutResId(): Int
        = 2131492913

    override fun getLevelId(): Int
        = 7

    /**
     * Stays 0 until onViewInflated runs; it is the normal tint for bars and the label color for
     * bars that match neither green nor red.
     */
    private var accentColor: Int = 0
    /**
     * Neutral label color that resetColors restores between rounds.
     */
    private var textColor: Int = 0

    override fun onViewInflated() {
        // All four bars start disabled and share one listener, and onClick tells them apart only
        // by their progress value, not by view id.
        ac7_progressBar1.isEnabled = false
        ac7_progressBar1.setOnClickListener(this)
        ac7_progressBar2.isEnabled = false
        ac7_progressBar2.setOnClickListener(this)
        ac7_progressBar3.isEnabled = false
        ac7_progressBar3.setOnClickListener(this)
        ac7_progressBar4.isEnabled = false
        ac7_progressBar4.setOnClickListener(this)
        accentColor = RColor.image_object_color
        textColor = RColor.on_background_color
    }

    override fun injectDependencies() {
        // The presenter is built from the dependencies the base class holds, and it must be
        // assigned before onClick or getFailedText reads it.
        presenter = AccuracyLevel7PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(view: View?) {
        // This cast requires every clicked view to be a ProgressBar. Only the progress is
        // reported, so two bars holding equal values look the same to the presenter.
        presenter.onProgressBarClicked((view as ProgressBar).getProgress())
    }

    override fun setProgressBar1Value(value: Int) {
        // The accent tint is reapplied on every set so a bar left green or red by an earlier
        // reveal returns to normal. SRC_IN recolors the drawable while keeping its shape.
        ac7_progressBar1.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac7_progressBar1.setProgress(value)
    }

    override fun setProgressBar2Value(value: Int) {
        ac7_progressBar2.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac7_progressBar2.setProgress(value)
    }

    override fun setProgressBar3Value(value: Int) {
        ac7_progressBar3.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac7_progressBar3.setProgress(value)
    }

    override fun setProgressBar4Value(value: Int) {
        ac7_progressBar4.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        ac7_progressBar4.setProgress(value)
    }

    override fun setAskTitle(value: Int, isTryAgain: Boolean) {
        // isTryAgain is ignored; the value is turned into a decimal string and inserted into the
        // string resource.
        setAskTitle(RStringUtils.getString(2131689520, Integer.toString(value)))
    }

    override fun hideProgressBarValues() {
        // An empty string hides each label's value while the label view keeps its place in the
        // layout.
        ac7_progressValue1_textView.setText("")
        ac7_progressValue2_textView.setText("")
        ac7_progressValue3_textView.setText("")
        ac7_progressValue4_textView.setText("")
    }

    override fun resetViewsToInitial() {
        // The base reset runs first, and then the labels are cleared and returned to the neutral
        // text color.
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    override fun showProgressBarValues(greenValue: Int, redValue: Int) {
        // The no-argument overload fills the labels and resets them to textColor first, and the
        // branches below then override the colors. Example: bars at 20, 45, 70 and 90 with green
        // 70 and red 20 turn bar 3 green with a pulse and bar 1 red with a shake, and bars 2 and 4
        // take the accent color. If green equals red, green wins because it is checked first, and
        // every bar matching a value is colored.
        showProgressBarValues()
        val value1 = ac7_progressBar1.getProgress()
        val value2 = ac7_progressBar2.getProgress()
        val value3 = ac7_progressBar3.getProgress()
        val value4 = ac7_progressBar4.getProgress()
        if (value1 == greenValue) {
            ac7_progressValue1_textView.setTextColor(RColor.GREEN)
            ac7_progressBar1.getProgressDrawable().setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar1)
        } else if (value1 == redValue) {
            ac7_progressValue1_textView.setTextColor(RColor.RED)
            ac7_progressBar1.getProgressDrawable().setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar1)
        } else {
            ac7_progressBar1.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue1_textView.setTextColor(accentColor)
        }
        if (value2 == greenValue) {
            ac7_progressValue2_textView.setTextColor(RColor.GREEN)
            ac7_progressBar2.getProgressDrawable().setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar2)
        } else if (value2 == redValue) {
            ac7_progressValue2_textView.setTextColor(RColor.RED)
            ac7_progressBar2.getProgressDrawable().setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar2)
        } else {
            ac7_progressBar2.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue2_textView.setTextColor(accentColor)
        }
        if (value3 == greenValue) {
            ac7_progressValue3_textView.setTextColor(RColor.GREEN)
            ac7_progressBar3.getProgressDrawable().setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar3)
        } else if (value3 == redValue) {
            ac7_progressValue3_textView.setTextColor(RColor.RED)
            ac7_progressBar3.getProgressDrawable().setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar3)
        } else {
            ac7_progressBar3.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue3_textView.setTextColor(accentColor)
        }
        if (value4 == greenValue) {
            ac7_progressValue4_textView.setTextColor(RColor.GREEN)
            ac7_progressBar4.getProgressDrawable().setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar4)
        } else if (value4 == redValue) {
            ac7_progressValue4_textView.setTextColor(RColor.RED)
            ac7_progressBar4.getProgressDrawable().setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar4)
        } else {
            ac7_progressBar4.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue4_textView.setTextColor(accentColor)
        }
    }

    override fun showProgressBarValues() {
        // The raw progress is shown with a percent sign, for example 45 becomes "45%", whatever
        // the bar's maximum is.
        ac7_progressValue1_textView.setText(ac7_progressBar1.getProgress().toString() + "%")
        ac7_progressValue2_textView.setText(ac7_progressBar2.getProgress().toString() + "%")
        ac7_progressValue3_textView.setText(ac7_progressBar3.getProgress().toString() + "%")
        ac7_progressValue4_textView.setText(ac7_progressBar4.getProgress().toString() + "%")
        // This undoes any green, red or accent label color left from a previous reveal.
        resetColors()
    }

    /**
     * Only the label colors are reset here; bar tints are left as they are.
     */
    fun resetColors() {
        ac7_progressValue1_textView.setTextColor(textColor)
        ac7_progressValue2_textView.setTextColor(textColor)
        ac7_progressValue3_textView.setTextColor(textColor)
        ac7_progressValue4_textView.setTextColor(textColor)
    }

    /**
     * The presenter's winning percent, as a decimal string, is inserted into the failure message
     * resource.
     */
    override fun getFailedText(): String
        = RStringUtils.getString(2131689521, presenter.getWinningPercent().toString())

}
