/*
 * Runs a level with four vertical progress bars, each with a percentage label, driven by a
 * ProgressBarsLevel presenter. A click on a bar sends that bar's progress to the presenter as the
 * chosen position. updateProgressStates() takes a position and a trap value and recolours and
 * animates every bar to match. onViewInflated() loads the theme colours the other methods paint
 * with, so it has to run before them, and onLevelReset() empties the labels.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.accuracy.PositionControl
import app.game.base2.LevelView
import app.accuracy.ProgressBarsLevel
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel13Fragment_7 : BaseLevelFragment<ProgressBarsLevel>(), LevelView, View.OnClickListener {

    @BindView(R.id.ac7_progressBar1)
    lateinit var ac7_progressBar1: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar2)
    lateinit var ac7_progressBar2: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar3)
    lateinit var ac7_progressBar3: RVerticalProgressBar
    @BindView(R.id.ac7_progressBar4)
    lateinit var ac7_progressBar4: RVerticalProgressBar

    @BindView(R.id.ac7_progressValue1_textView)
    lateinit var ac7_progressValue1_textView: TextView
    @BindView(R.id.ac7_progressValue2_textView)
    lateinit var ac7_progressValue2_textView: TextView
    @BindView(R.id.ac7_progressValue3_textView)
    lateinit var ac7_progressValue3_textView: TextView
    @BindView(R.id.ac7_progressValue4_textView)
    lateinit var ac7_progressValue4_textView: TextView

    /**
     * Tint for bars and labels that match neither position nor trap in updateProgressStates(). It
     * is public, and stays 0 until onViewInflated() reads it from the theme.
     */
    var defaultColor: Int = 0
    /**
     * Label colour that applyTextColors() restores; it is also 0 until onViewInflated() runs.
     */
    private var defaultTextColor: Int = 0

    override fun getLayoutResId(): Int
        = R.layout.fragment_accuracy_progressbars

    fun getLevelDescription(): String {
        // Fills the ac7_hint string with the presenter's current position.
        return StringResources.getFormattedString(R.string.ac7_hint, presenter.position.toString())
    }

    override fun getLevelId(): Int = 13

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        // Arguments are passed in the constructor's order; each local copies the field of the same
        // name.
        presenter = ProgressBarsLevel(executionContext, interstitialAdRepository,
                analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onViewInflated() {
        // Each bar is made clickable and routed to onClick(). That method casts the view to
        // ProgressBar, so only bars should get this listener.
        ac7_progressBar1.isEnabled = true
        ac7_progressBar1.setOnClickListener(this)
        ac7_progressBar2.isEnabled = true
        ac7_progressBar2.setOnClickListener(this)
        ac7_progressBar3.isEnabled = true
        ac7_progressBar3.setOnClickListener(this)
        ac7_progressBar4.isEnabled = true
        ac7_progressBar4.setOnClickListener(this)

        // Read from the theme here, so any colours set before this point use 0.
        defaultColor = ThemeResources.colorProgress
        defaultTextColor = ThemeResources.colorHint
    }

    /**
     * Clears only the labels and their colours. Bar tints set by updateProgressStates() stay until
     * its next call repaints them.
     */
    override fun onLevelReset() {
        super.onLevelReset()
        ac7_progressValue1_textView.text = ""
        ac7_progressValue2_textView.text = ""
        ac7_progressValue3_textView.text = ""
        ac7_progressValue4_textView.text = ""

        applyTextColors()
    }

    fun updateProgressTexts() {
        // Each label shows its bar's progress followed by a percent sign, so 45 becomes "45%".
        // Afterwards, all four labels go back to defaultTextColor.
        ac7_progressValue1_textView.text = ac7_progressBar1.progress.toString() + "%"
        ac7_progressValue2_textView.text = ac7_progressBar2.progress.toString() + "%"
        ac7_progressValue3_textView.text = ac7_progressBar3.progress.toString() + "%"
        ac7_progressValue4_textView.text = ac7_progressBar4.progress.toString() + "%"

        applyTextColors()
    }

    /**
     * Repaints all four bars on every call, so a bar highlighted earlier goes back to defaultColor
     * once it matches neither value.
     */
    fun updateProgressStates(position: Int, trap: Int) {
        // Labels are refreshed and reset to defaultTextColor first, and the branches below then
        // overwrite each label's colour.
        updateProgressTexts()

        val progress1 = ac7_progressBar1.progress
        val progress2 = ac7_progressBar2.progress
        val progress3 = ac7_progressBar3.progress
        val progress4 = ac7_progressBar4.progress

        // Position is tested before trap, so a bar equal to both is treated as the position. For
        // example, with position 40, trap 70 and bars at 40, 70, 10, 40: bars 1 and 4 pulse in
        // colorCardFront, bar 2 shakes in colorTextSecondary, and bar 3 gets defaultColor.
        if (progress1 == position) {
            ac7_progressValue1_textView.setTextColor(ThemeResources.colorCardFront)
            val colorDrawable1 = ac7_progressBar1.progressDrawable
            // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the given
            // one.
            colorDrawable1.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar1)
        } else if (progress1 == trap) {
            ac7_progressValue1_textView.setTextColor(ThemeResources.colorTextSecondary)
            val colorDrawable1 = ac7_progressBar1.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar1)
        } else {
            // When neither value matches, the label takes defaultColor (the bar tint), not
            // defaultTextColor.
            ac7_progressBar1.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue1_textView.setTextColor(defaultColor)
        }

        // Bars 2 to 4 follow the same rule as bar 1.
        if (progress2 == position) {
            ac7_progressValue2_textView.setTextColor(ThemeResources.colorCardFront)
            val colorDrawable1 = ac7_progressBar2.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar2)
        } else if (progress2 == trap) {
            ac7_progressValue2_textView.setTextColor(ThemeResources.colorTextSecondary)
            val colorDrawable1 = ac7_progressBar2.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar2)
        } else {
            ac7_progressBar2.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue2_textView.setTextColor(defaultColor)
        }

        if (progress3 == position) {
            ac7_progressValue3_textView.setTextColor(ThemeResources.colorCardFront)
            val colorDrawable1 = ac7_progressBar3.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar3)
        } else if (progress3 == trap) {
            ac7_progressValue3_textView.setTextColor(ThemeResources.colorTextSecondary)
            val colorDrawable1 = ac7_progressBar3.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar3)
        } else {
            ac7_progressBar3.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue3_textView.setTextColor(defaultColor)
        }

        if (progress4 == position) {
            ac7_progressValue4_textView.setTextColor(ThemeResources.colorCardFront)
            val colorDrawable1 = ac7_progressBar4.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac7_progressBar4)
        } else if (progress4 == trap) {
            ac7_progressValue4_textView.setTextColor(ThemeResources.colorTextSecondary)
            val colorDrawable1 = ac7_progressBar4.progressDrawable
            colorDrawable1.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac7_progressBar4)
        } else {
            ac7_progressBar4.progressDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            ac7_progressValue4_textView.setTextColor(defaultColor)
        }
    }

    /**
     * Only label colours are reset; bar tints are left as they are.
     */
    fun applyTextColors() {
        ac7_progressValue1_textView.setTextColor(defaultTextColor)
        ac7_progressValue2_textView.setTextColor(defaultTextColor)
        ac7_progressValue3_textView.setTextColor(defaultTextColor)
        ac7_progressValue4_textView.setTextColor(defaultTextColor)
    }

    override fun onClick(view: View?) {
        val presenter = this.presenter
        // Passes the clicked bar's current progress to the presenter as the position; the cast
        // holds because only the four bars use this listener.
        presenter.setPosition((view as ProgressBar).progress)
    }

    // The names the presenter uses for the bars, their labels and the prompt.
    val progressBar1 get() = ac7_progressBar1
    val progressBar2 get() = ac7_progressBar2
    val progressBar3 get() = ac7_progressBar3
    val progressBar4 get() = ac7_progressBar4
    val progressValue1TextView get() = ac7_progressValue1_textView
    val progressValue2TextView get() = ac7_progressValue2_textView
    val progressValue3TextView get() = ac7_progressValue3_textView
    val progressValue4TextView get() = ac7_progressValue4_textView
    fun setAskText(text: String) = animateAskTitle(text)
}
