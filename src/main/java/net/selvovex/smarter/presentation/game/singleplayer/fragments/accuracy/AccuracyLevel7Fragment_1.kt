/*
 * Shows four vertical progress bars with percentage labels for an AccuracyLevel7Game presenter set
 * to mode 1. Tapping a bar sends that bar's progress value, not its index, to
 * presenter.setPosition. The presenter reaches the views through the accessors at the end and
 * reports the outcome through applyProgressResult. That call pulses the bar holding the correct
 * value in colorCardFront and shakes the bar holding the user's value in colorTextSecondary. All
 * other bars are tinted neutralColor. onClearAnimations blanks the labels and restores their
 * default colour for the next round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyLevel7Game
import app.game.base2.LevelView
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import net.selvovex.smarter.R
import app.ui.grid.ValueUtils
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.ThemeResources

class AccuracyLevel7Fragment_1 : BaseLevelFragment<AccuracyLevel7Game>(), LevelView, View.OnClickListener {

    /**
     * neutralColor (colorProgress) tints bars and labels that are neither correct nor chosen, and
     * is exposed as progressColor. textColor (colorHint) is the label colour that updateTextColors
     * restores. Both stay 0 until onViewInflated sets them.
     */
    var neutralColor: Int = 0
    var textColor: Int = 0

    /**
     * Bar N is paired with label N: each label shows its bar's progress, and showResult colours
     * the two together.
     */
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


    override fun getLayoutResId(): Int = 2131492899


    /**
     * The title is built from presenter.answer through ValueUtils.formatInt, so each call reads
     * the presenter's current answer.
     */
    fun getResetButtonTitle(): String = ValueUtils.formatInt(
            presenter.answer,
            2131820581,
            "getString(...)")

    override fun getLevelId(): Int = 7

    override fun injectDependencies() {
        // mode is set right after construction, before any view callback can use the presenter.
        presenter = AccuracyLevel7Game(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory).apply {
            mode = 1
        }
    }

    override fun onViewInflated() {

        // Click listener
        ac1_progressBar1.isEnabled = true
        // Each bar is enabled as it gets its listener: a disabled view swallows a finger's tap
        // without a click. The presenter ignores taps outside the answering window.
        ac1_progressBar1.setOnClickListener(this)
        ac1_progressBar2.isEnabled = true
        ac1_progressBar2.setOnClickListener(this)
        ac1_progressBar3.isEnabled = true
        ac1_progressBar3.setOnClickListener(this)
        ac1_progressBar4.isEnabled = true
        ac1_progressBar4.setOnClickListener(this)

        // Color
        neutralColor = ThemeResources.colorProgress
        textColor = ThemeResources.colorHint
    }

    override fun onClearAnimations() {
        super.onClearAnimations()

        // Clear progress values
        ac1_progressValue1_textView.text = ""
        ac1_progressValue2_textView.text = ""
        ac1_progressValue3_textView.text = ""
        ac1_progressValue4_textView.text = ""

        // Update text color
        updateTextColors()
    }

    /**
     * The first child of the inflated root is left alone. Every later non-null child is made
     * INVISIBLE.
     */
    override fun hideExtraChildren() {
        // Nothing happens when the inflated root is not a ViewGroup or has at most one child.
        // INVISIBLE keeps each hidden child's layout space, unlike GONE.
        if (inflatedView is ViewGroup) {
            val group = inflatedView as ViewGroup

            if (group.childCount > 1) {
                for (i in 1 until group.childCount) {
                    val child = group.getChildAt(i)
                    if (child != null) {
                        child.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The bar's progress is the answer value. With bars at 20, 45, 70 and 90, tapping the
        // third sends 70. Two bars with equal progress send the same value. The cast requires that
        // only progress bars use this listener.
        val id = (v as ProgressBar).progress
        presenter.setPosition(id)
    }

    /**
     * Each label reads its bar's progress followed by a percent sign, so 45 becomes "45%". Label
     * colours are then reset to textColor, dropping any earlier marking.
     */
    fun updateProgressTexts() {
        ac1_progressValue1_textView.text = "" + ac1_progressBar1.progress + "%"
        ac1_progressValue2_textView.text = "" + ac1_progressBar2.progress + "%"
        ac1_progressValue3_textView.text = "" + ac1_progressBar3.progress + "%"
        ac1_progressValue4_textView.text = "" + ac1_progressBar4.progress + "%"

        // Update text color
        updateTextColors()
    }

    /**
     * Positions are progress values, matched against each bar's current progress. The correct test
     * comes first, so when the user picked the correct value (both arguments equal) that bar only
     * pulses. Example: bars at 20, 45, 70 and 90, with correct 70 and wrong 45. Bar 3 turns
     * colorCardFront and pulses, bar 2 turns colorTextSecondary and shakes, and bars 1 and 4 take
     * neutralColor. Unmarked labels end in neutralColor, not textColor.
     */
    fun showResult(correct_position: Int, wrong_position: Int) {
        // Update all
        updateProgressTexts()

        // Get progress
        val progress1 = ac1_progressBar1.progress
        val progress2 = ac1_progressBar2.progress
        val progress3 = ac1_progressBar3.progress
        val progress4 = ac1_progressBar4.progress

        // Mark the correct and the wrong bar
        if (progress1 == correct_position) {
            ac1_progressValue1_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar1.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar1)
        } else if (progress1 == wrong_position) {
            ac1_progressValue1_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar1.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar1)
        } else {
            ac1_progressBar1.progressDrawable.setColorFilter(neutralColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue1_textView.setTextColor(neutralColor)
        }

        if (progress2 == correct_position) {
            ac1_progressValue2_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar2.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar2)
        } else if (progress2 == wrong_position) {
            ac1_progressValue2_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar2.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar2)
        } else {
            ac1_progressBar2.progressDrawable.setColorFilter(neutralColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue2_textView.setTextColor(neutralColor)
        }

        if (progress3 == correct_position) {
            ac1_progressValue3_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar3.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar3)
        } else if (progress3 == wrong_position) {
            ac1_progressValue3_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar3.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar3)
        } else {
            ac1_progressBar3.progressDrawable.setColorFilter(neutralColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue3_textView.setTextColor(neutralColor)
        }

        if (progress4 == correct_position) {
            ac1_progressValue4_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar4.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar4)
        } else if (progress4 == wrong_position) {
            ac1_progressValue4_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar4.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar4)
        } else {
            ac1_progressBar4.progressDrawable.setColorFilter(neutralColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue4_textView.setTextColor(neutralColor)
        }
    }

    /**
     * This is called on clear and after each label refresh; showResult then overrides every
     * label's colour.
     */
    fun updateTextColors() {
        ac1_progressValue1_textView.setTextColor(textColor)
        ac1_progressValue2_textView.setTextColor(textColor)
        ac1_progressValue3_textView.setTextColor(textColor)
        ac1_progressValue4_textView.setTextColor(textColor)
    }

    // The names the presenter uses for the bars, their labels, the bar colour, the prompt and the result.
    val progressBar1 get() = ac1_progressBar1
    val progressBar2 get() = ac1_progressBar2
    val progressBar3 get() = ac1_progressBar3
    val progressBar4 get() = ac1_progressBar4
    val progressText1 get() = ac1_progressValue1_textView
    val progressText2 get() = ac1_progressValue2_textView
    val progressText3 get() = ac1_progressValue3_textView
    val progressText4 get() = ac1_progressValue4_textView
    val progressColor get() = neutralColor
    /**
     * Forwards the prompt to the base fragment's animateAskTitle.
     */
    fun setAskText(text: String) = animateAskTitle(text)
    /**
     * The user's position becomes showResult's wrong position, so a correct pick shows only as
     * correct.
     */
    fun applyProgressResult(correctPosition: Int, userPosition: Int) = showResult(correctPosition, userPosition)
}
