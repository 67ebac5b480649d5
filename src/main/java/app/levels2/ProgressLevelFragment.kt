/*
 * Runs a single-player level in which five vertical bars each show a percentage, and the player
 * taps the bar whose value matches the presenter's answer. The base fragment drives the lifecycle:
 * injectDependencies builds the BarEstimateLevel presenter and sets it to expect five values,
 * onViewInflated binds the bars and their labels and reads the theme colours, and
 * resetViewsToInitial clears the labels between rounds. A tap goes through onClick to the
 * presenter. A wrong tap comes back through the MarkerH interface to highlightProgressBars, which
 * writes every label and then tints the correct and chosen bars. The ac13_ members, progressColor
 * and the three step methods only forward to the fragment's own fields and methods under other
 * names.
 */
package app.levels2
import net.selvovex.smarter.R

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.accuracy.BarEstimateLevel
import app.accuracy.MarkerH
import app.ui.grid.ValueUtils
import app.ui.util.ThemeResources
import app.ui.view.hide
import throttle.ClickThrottle
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Acts as its own click listener for all five bars, and as the MarkerH that onClick gets back from
 * the presenter's requireView to mark a wrong answer.
 */
class ProgressLevelFragment : BaseLevelFragment<BarEstimateLevel>(), MarkerH, View.OnClickListener {

    /**
     * Both colours stay 0 until onViewInflated reads them from ThemeResources. defaultTintColor
     * tints bars that are neither correct nor chosen, and valueTextColor is the neutral label
     * colour.
     */
    var defaultTintColor = 0
    var valueTextColor = 0

    /**
     * These ten views are set in onViewInflated, and reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar1: RVerticalProgressBar
    lateinit var progressValue1View: TextView
    lateinit var progressBar2: RVerticalProgressBar
    lateinit var progressValue2View: TextView
    lateinit var progressBar3: RVerticalProgressBar
    lateinit var progressValue3View: TextView
    lateinit var progressBar4: RVerticalProgressBar
    lateinit var progressValue4View: TextView
    lateinit var progressBar5: RVerticalProgressBar
    lateinit var progressValue5View: TextView

    /**
     * JvmName renames this property's getter, because its default JVM name getLevelId would clash
     * with the overridden getLevelId below.
     */
    @get:JvmName("levelIdValue")
    val levelId
        get() = 37
    override fun getLevelId(): Int = levelId

    /**
     * The current answer is formatted into the failed text, so the text changes with each level value.
     */
    override fun getFailedText(): String = ValueUtils.formatInt(presenter.answer, R.string.accuracy1_correct_was, "getString(...)")

    override fun getLayoutResId(): Int {
        return R.layout.activity_progress_level
    }

    override fun onViewInflated() {
        // The !! throws if the view has not been inflated yet, so this method must only run after
        // inflation.
        progressBar1 = inflatedView!!.findViewById(R.id.progress_bar_1)
        progressValue1View = inflatedView!!.findViewById(R.id.progress_value_1)
        progressBar2 = inflatedView!!.findViewById(R.id.progress_bar_2)
        progressValue2View = inflatedView!!.findViewById(R.id.progress_value_2)
        progressBar3 = inflatedView!!.findViewById(R.id.progress_bar_3)
        progressValue3View = inflatedView!!.findViewById(R.id.progress_value_3)
        progressBar4 = inflatedView!!.findViewById(R.id.progress_bar_4)
        progressValue4View = inflatedView!!.findViewById(R.id.progress_value_4)
        progressBar5 = inflatedView!!.findViewById(R.id.progress_bar_5)
        progressValue5View = inflatedView!!.findViewById(R.id.progress_value_5)
        // Each bar starts disabled, and Android does not deliver clicks to a disabled view, so
        // taps only reach onClick once a bar is enabled.
        progressBar1.isEnabled = false
        progressBar1.setOnClickListener(this)
        progressBar2.isEnabled = false
        progressBar2.setOnClickListener(this)
        progressBar3.isEnabled = false
        progressBar3.setOnClickListener(this)
        progressBar4.isEnabled = false
        progressBar4.setOnClickListener(this)
        progressBar5.isEnabled = false
        progressBar5.setOnClickListener(this)

        defaultTintColor = ThemeResources.colorProgress
        valueTextColor = ThemeResources.colorHint
    }

    override fun hideExtraChildren() {
        // Keeps the root's first child and hides every later one. With zero or one child the range
        // 1..<cc is empty and nothing changes, and a root that is not a ViewGroup is left alone.
        if (inflatedView is ViewGroup) {
            val vg = inflatedView as ViewGroup
            val cc = vg.childCount
            for (i in 1..<cc) {
                vg.getChildAt(i)?.hide()
            }
        }
    }

    override fun highlightProgressBars(
        correctValue: Int,
        selectedValue: Int
    ) {
        // color the correct and the selected bar, reset the others

        updateProgressValues();
        // updateProgressValues has just set every label to valueTextColor, so it must run before
        // these branches, or it would wipe the highlight colours. The correct value is tested
        // before the selected one, so if both are equal the bar pulses as correct. For answer 40
        // and a tapped 65, the 40 bar turns colorCardFront and pulses, the 65 bar turns
        // colorTextSecondary and shakes, and the other three take defaultTintColor on bar and
        // label. Bars sharing a value all fall into the same branch.
        if (progressBar1.progress == correctValue) {
            progressValue1View.setTextColor(ThemeResources.colorCardFront)

            progressBar1.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(progressBar1)
        } else if (progressBar1.progress == selectedValue) {
            progressValue1View.setTextColor(ThemeResources.colorTextSecondary)
            progressBar1.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(progressBar1)
        } else {
            progressBar1.progressDrawable.setColorFilter(defaultTintColor, PorterDuff.Mode.SRC_IN)
            progressValue1View.setTextColor(defaultTintColor)
        }

        if (progressBar2.progress == correctValue) {
            progressValue2View.setTextColor(ThemeResources.colorCardFront)

            progressBar2.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(progressBar2)
        } else if (progressBar2.progress == selectedValue) {
            progressValue2View.setTextColor(ThemeResources.colorTextSecondary)
            progressBar2.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(progressBar2)
        } else {
            progressBar2.progressDrawable.setColorFilter(defaultTintColor, PorterDuff.Mode.SRC_IN)
            progressValue2View.setTextColor(defaultTintColor)
        }

        if (progressBar3.progress == correctValue) {
            progressValue3View.setTextColor(ThemeResources.colorCardFront)

            progressBar3.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(progressBar3)
        } else if (progressBar3.progress == selectedValue) {
            progressValue3View.setTextColor(ThemeResources.colorTextSecondary)
            progressBar3.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(progressBar3)
        } else {
            progressBar3.progressDrawable.setColorFilter(defaultTintColor, PorterDuff.Mode.SRC_IN)
            progressValue3View.setTextColor(defaultTintColor)
        }


        if (progressBar4.progress == correctValue) {
            progressValue4View.setTextColor(ThemeResources.colorCardFront)

            progressBar4.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(progressBar4)
        } else if (progressBar4.progress == selectedValue) {
            progressValue4View.setTextColor(ThemeResources.colorTextSecondary)
            progressBar4.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(progressBar4)
        } else {
            progressBar4.progressDrawable.setColorFilter(defaultTintColor, PorterDuff.Mode.SRC_IN)
            progressValue4View.setTextColor(defaultTintColor)
        }
        if (progressBar5.progress == correctValue) {
            progressValue5View.setTextColor(ThemeResources.colorCardFront)
            progressBar5.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(progressBar5)
        } else if (progressBar5.progress == selectedValue) {
            progressValue5View.setTextColor(ThemeResources.colorTextSecondary)
            progressBar5.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(progressBar5)
        } else {
            progressBar5.progressDrawable.setColorFilter(defaultTintColor, PorterDuff.Mode.SRC_IN)
            progressValue5View.setTextColor(defaultTintColor)
        }


        // reapply the current progress values
        progressBar1.progress = progressBar1.progress
        progressBar1.secondaryProgress = progressBar1.secondaryProgress

        progressBar2.progress = progressBar2.progress
        progressBar2.secondaryProgress = progressBar2.secondaryProgress

        progressBar3.progress = progressBar3.progress
        progressBar3.secondaryProgress = progressBar3.secondaryProgress

        progressBar4.progress = progressBar4.progress
        progressBar4.secondaryProgress = progressBar4.secondaryProgress

        progressBar5.progress = progressBar5.progress
        progressBar5.secondaryProgress = progressBar5.secondaryProgress
    }

    override fun resetViewsToInitial() {
        // The base reset runs first, then the labels are emptied and given back the neutral
        // colour, which undoes label colours set by highlightProgressBars. The colour filters on
        // the bar drawables are not touched here.
        super.resetViewsToInitial()
        clearProgressValues()
        applyProgressTextColor()
    }


    override fun onClick(v: View?) {
        val presenter = presenter
        // The cast assumes only progress bars use this listener, which holds for the five
        // registered in onViewInflated. The value is read before the checks, so it is the bar's
        // progress at the moment of the tap.
        val newValue = (v as ProgressBar).progress
        // isActive is tested first, so the throttle is only consulted while the presenter is
        // active. The timer is stopped before the answer is judged.
        if (presenter.isActive() && ClickThrottle.isClickAllowed(300)) {
            presenter.stopTimer()
            presenter.observeProfile()
            // Only a wrong answer triggers highlighting. It goes through the presenter's view as
            // MarkerH, passing the answer and the tapped value, rather than calling
            // highlightProgressBars directly.
            if (newValue == presenter.answer) {
                presenter.onCorrectAnswer()
            } else {
                presenter.onWrongAnswer()
                val marker = presenter.requireView() as MarkerH
                marker.highlightProgressBars(presenter.answer, newValue)
            }
        }

    }

    override fun injectDependencies() {
        // Maps the base fragment's fields onto the presenter's constructor arguments by position.
        // The local names do not match the fields they hold, so the argument order, not the names,
        // decides what each parameter receives.
        val levelsUseCase = gameState
        val appDataManager = levelRepo
        val sqliteSource = scoreTracker
        val remoteSource = timerSource
        val levelScoresWriterUseCase = hintManager
        val scheduler = timeSource
        val levelScoreStorage = progressTracker
        val appMonetisation = adManager
        presenter = (
            BarEstimateLevel(
                scheduler,
                levelScoreStorage,
                appMonetisation,
                sqliteSource,
                remoteSource,
                levelScoresWriterUseCase,
                levelsUseCase,
                appDataManager,
            )
        )
        // Five matches the five bars bound in onViewInflated.
        presenter.valuesCount = 5
    }

    // The bars and steps under the names the presenter (BarEstimateLevel) gives them, as the net
    // level 13 screen does them: tint colour, bars, hiding the values, revealing them, marking the answer.
    val progressColor: Int get() = defaultTintColor
    val ac13_progressBar1: RVerticalProgressBar get() = progressBar1
    val ac13_progressBar2: RVerticalProgressBar get() = progressBar2
    val ac13_progressBar3: RVerticalProgressBar get() = progressBar3
    val ac13_progressBar4: RVerticalProgressBar get() = progressBar4
    val ac13_progressBar5: RVerticalProgressBar get() = progressBar5
    /**
     * These three are plain aliases, so any change to clearProgressValues, updateProgressValues or
     * highlightProgressBars also changes what the presenter gets through them.
     */
    fun onBarsDisplayed() = clearProgressValues()
    fun startRevealing() = updateProgressValues()
    fun revealAnswer(correctValue: Int, selectedValue: Int) = highlightProgressBars(correctValue, selectedValue)

    /**
     * Empty text leaves the bars visible with no number under them, and the text colour is left as
     * it was.
     */
    fun clearProgressValues() {
        progressValue1View.text = ""
        progressValue2View.text = ""
        progressValue3View.text = ""
        progressValue4View.text = ""
        progressValue5View.text = ""
    }

    /**
     * Sets the neutral label colour on all five labels without changing their text.
     */
    fun applyProgressTextColor() {
        progressValue1View.setTextColor(valueTextColor)
        progressValue2View.setTextColor(valueTextColor)
        progressValue3View.setTextColor(valueTextColor)
        progressValue4View.setTextColor(valueTextColor)
        progressValue5View.setTextColor(valueTextColor)
    }

    /**
     * Each label shows its bar's progress followed by a percent sign, so progress 65 gives 65%.
     * Ending with applyProgressTextColor resets every label colour, so any highlight colour set
     * earlier is lost.
     */
    fun updateProgressValues() {
        progressValue1View.text = "${progressBar1.progress}%"
        progressValue2View.text = "${progressBar2.progress}%"
        progressValue3View.text = "${progressBar3.progress}%"
        progressValue4View.text = "${progressBar4.progress}%"
        progressValue5View.text = "${progressBar5.progress}%"
        applyProgressTextColor()
    }
}
