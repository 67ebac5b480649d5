/*
 * Runs multiplayer accuracy level 1, where the player taps the one of four vertical progress bars
 * that shows the presenter's selectedValue. onViewInflated wires all four bars to onClick and
 * stores the theme's default colours. onClick checks playability and the throttle, then either
 * reports a correct answer or calls startObserving and highlightResults to reveal the answer.
 * highlightResults writes percentage labels under the bars and colours each bar and label as
 * correct, tapped, or neither. resetPage clears the labels and restores their text colour for the
 * next round.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import throttle.ClickThrottle
import app.ui.grid.ValueUtils
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyLevel1Logic
import app.game.base2.LevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.ThemeResources

/**
 * This is the implementation of multiplayer level Accuracy1.
 * 1. set and get bindings
 * 2. implement methods from view from level Accuracy1
 * 3. inject the logic
 * 4. implement onViewInflated
 */
class MultiplayerAccuracyLevel1Fragment : MultiplayerBaseLevelFragment<AccuracyLevel1Logic>(), LevelView, View.OnClickListener {

    // 1.1 Get the binding and set the id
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
     * Both defaults stay 0 until onViewInflated reads them from ThemeResources, so the colouring
     * methods should not run before inflation.
     */
    var defaultProgressColor: Int = 0
    var defaultTextColor: Int = 0

    override fun getLayoutResId() = R.layout.fragment_accuracy_level1

    override fun getLevelId() = 1

    /**
     * The title formats selectedValue, so the presenter must already be injected when it is read.
     */
    override fun getLevelTitle(): String = ValueUtils.formatInt(presenter.selectedValue, R.string.accuracy_level_1_title_dynamic, "getString(...)")

    // 2. Implement the override methods and the methods not visible
    override fun resetPage() {
        super.resetPage()

        // The labels are emptied so the previous round's values stay hidden until highlightResults
        // writes them again.
        ac1_progressValue1_textView.text = ""
        ac1_progressValue2_textView.text = ""
        ac1_progressValue3_textView.text = ""
        ac1_progressValue4_textView.text = ""
        applyTextColors()
    }

    // 3. Inject deps
    override fun injectDependencies() {
        // Throws unless the host activity is a MultiplayerLevelActivity with a non-null dataStore
        // that also implements MultiplayerApiObserver.
        presenter = AccuracyLevel1Logic(gameState, levelRepo, scoreTracker,
                hintManager, timerSource, timeSource,
                interstitialAdRepository, analyticsRepository, (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        // The bars start disabled, and Android does not deliver clicks to a disabled view, so
        // onClick is reached only once a bar is enabled.
        ac1_progressBar1.isEnabled = false
        ac1_progressBar1.setOnClickListener(this)
        ac1_progressBar2.isEnabled = false
        ac1_progressBar2.setOnClickListener(this)
        ac1_progressBar3.isEnabled = false
        ac1_progressBar3.setOnClickListener(this)
        ac1_progressBar4.isEnabled = false
        ac1_progressBar4.setOnClickListener(this)
        // These defaults are what applyTextColors and the unmatched branches of highlightResults
        // fall back to.
        defaultProgressColor = ThemeResources.colorProgress
        defaultTextColor = ThemeResources.colorHint
    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // Only the four progress bars are registered with this listener, so the cast holds. The
        // progress is read before the playability check.
        val progress = (view as ProgressBar).progress
        if (presenter.isPlayable()) {
            //prevent double click
            if (ClickThrottle.isAllowed(300L)) {
                presenter.observeCoins()
                presenter.observeProfile()

                val selectedValue = presenter.selectedValue
                // A bar is matched by its progress value, not by identity: if selectedValue is 40,
                // any bar showing 40 finishes the round.
                if (progress == selectedValue) {
                    presenter.onCorrectAnswer()
                } else {
                    // startObserving is called before the reveal, and the reveal goes through the
                    // presenter's view instead of calling this fragment directly.
                    presenter.startObserving()
                    (presenter.requireView() as MultiplayerAccuracyLevel1Fragment).highlightResults(presenter.selectedValue, progress)
                }
            }
        }
    }

    /**
     * Sets all four labels to defaultTextColor. Both resetPage and updateProgressLabels use it.
     */
    fun applyTextColors() {
        ac1_progressValue1_textView.setTextColor(defaultTextColor)
        ac1_progressValue2_textView.setTextColor(defaultTextColor)
        ac1_progressValue3_textView.setTextColor(defaultTextColor)
        ac1_progressValue4_textView.setTextColor(defaultTextColor)
    }

    /**
     * Each label shows its bar's progress with a percent sign, so progress 40 becomes "40%". The
     * colours are then reset so highlightResults can apply its own.
     */
    fun updateProgressLabels() {
        ac1_progressValue1_textView.text = ac1_progressBar1.progress.toString() + "%"
        ac1_progressValue2_textView.text = ac1_progressBar2.progress.toString() + "%"
        ac1_progressValue3_textView.text = ac1_progressBar3.progress.toString() + "%"
        ac1_progressValue4_textView.text = ac1_progressBar4.progress.toString() + "%"
        applyTextColors()
    }

    /**
     * On a miss, clickedValue differs from selectedValue, so each bar takes at most one highlight
     * branch. Bars are matched by value, so bars with equal progress are treated alike. Example:
     * selectedValue 40, clickedValue 25 and bars 40, 25, 60, 10 give bar 1 colorCardFront with a
     * pulse, bar 2 colorTextSecondary with a shake, and bars 3 and 4 defaultProgressColor.
     */
    fun highlightResults(selectedValue: Int, clickedValue: Int) {
        // The labels are written first, so each branch below recolours a label that already shows
        // its value.
        updateProgressLabels()

        val value1 = ac1_progressBar1.progress
        val value2 = ac1_progressBar2.progress
        val value3 = ac1_progressBar3.progress
        val value4 = ac1_progressBar4.progress

        // The correct-value check comes first, so a bar matching selectedValue is shown as correct
        // before the tapped value is considered.
        if (value1 == selectedValue) {
            ac1_progressValue1_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar1.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar1)
        } else if (value1 == clickedValue) {
            ac1_progressValue1_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar1.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar1)
        } else {
            // A bar that is neither correct nor tapped gets defaultProgressColor on both its tint
            // and its label.
            ac1_progressBar1.progressDrawable.setColorFilter(defaultProgressColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue1_textView.setTextColor(defaultProgressColor)
        }

        if (value2 == selectedValue) {
            ac1_progressValue2_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar2.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar2)
        } else if (value2 == clickedValue) {
            ac1_progressValue2_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar2.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar2)
        } else {
            ac1_progressBar2.progressDrawable.setColorFilter(defaultProgressColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue2_textView.setTextColor(defaultProgressColor)
        }

        if (value3 == selectedValue) {
            ac1_progressValue3_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar3.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar3)
        } else if (value3 == clickedValue) {
            ac1_progressValue3_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar3.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar3)
        } else {
            ac1_progressBar3.progressDrawable.setColorFilter(defaultProgressColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue3_textView.setTextColor(defaultProgressColor)
        }

        if (value4 == selectedValue) {
            ac1_progressValue4_textView.setTextColor(ThemeResources.colorCardFront)
            ac1_progressBar4.progressDrawable.setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
            animatePulse(ac1_progressBar4)
        } else if (value4 == clickedValue) {
            ac1_progressValue4_textView.setTextColor(ThemeResources.colorTextSecondary)
            ac1_progressBar4.progressDrawable.setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
            animateShake(ac1_progressBar4)
        } else {
            ac1_progressBar4.progressDrawable.setColorFilter(defaultProgressColor, PorterDuff.Mode.SRC_IN)
            ac1_progressValue4_textView.setTextColor(defaultProgressColor)
        }
    }
}
