/*
 * Runs a second time-entry level with the same submit flow: two fields, a gated click handler, and
 * "HH:MM" string matching against the presenter's currentPair. The presenter here is
 * MathLevel44Presenter, and its last dependency is a new TimeTextFactory. TimeInputEditorListener
 * instances handle the keyboard actions of the two fields. setTitle and onLevelReset both end in
 * resetInputs, which re-enables and empties the fields after a submission has locked them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import app.ui.dispatch.ViewActionRunnable
import callbacks.InputTextWatcher
import mathlevel.TimeInputEditorListener
import app.quiz.TimeTextFactory
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import providers.MathLevel44Presenter
import providers.MathLevel44View

class MathLevel44Fragment : BaseLevelFragment<MathLevel44Presenter>(), MathLevel44View, View.OnClickListener {
    @BindView(2131296680)
    lateinit var backgroundLayout: ConstraintLayout

    /**
     * onClick ignores clicks while this is false. This class only ever sets it to false, at the
     * moment an answer is accepted for checking.
     */
    var canSubmit: Boolean = false

    @BindView(2131296790)
    lateinit var hours_editText: EditText

    @BindView(2131296792)
    lateinit var minutes_editText: EditText
    /**
     * A single watcher object, so the remove-then-add in onCreatedViewSuccessfully never leaves
     * two copies attached to the hours field.
     */
    private val inputWatcher = InputTextWatcher(this@MathLevel44Fragment, 3)

    override fun getLayoutResId(): Int = 2131493032

    override fun getLevelId(): Int = 544

    override fun injectDependencies() {
        presenter = (
            MathLevel44Presenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                TimeTextFactory()
            )
        )
    }


    override fun setTitle(title: String) {
        // The title animation and input reset are posted to the layout, so they run later on the
        // UI thread rather than inside the caller.
        backgroundLayout.post { resetAfterTitle(title) }
    }

    fun resetAfterTitle(title: String) {
        animateAskTitle(title)
        resetInputs()
    }

    override fun onLevelReset() {
        super.onLevelReset()
        resetInputs()
    }

    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)
        if (viewCreated) {
            val v = inflatedView!!
            // This view acts as the submit button; its clicks reach onClick.
            v.findViewById<View>(2131297026).setOnClickListener(this)
            hours_editText.removeTextChangedListener(inputWatcher)
            hours_editText.addTextChangedListener(inputWatcher)
            hours_editText.imeOptions = 5
            // Each field gets its own listener, with index 0 for hours and 1 for minutes.
            hours_editText.setOnEditorActionListener(TimeInputEditorListener(this@MathLevel44Fragment, 0))
            minutes_editText.imeOptions = 6
            minutes_editText.setOnEditorActionListener(TimeInputEditorListener(this@MathLevel44Fragment, 1))
        }
    }

    override fun onViewInflated() {

    }

    /**
     * Three checks must all pass, in order: canSubmit, presenter.isPlayable(), then
     * ClickThrottle.allowClick(200). Otherwise the click changes nothing.
     */
    override fun onClick(v: View?) {
        if (canSubmit) {
            presenter.run {
                val hrs = hours_editText.text.toString()
                val mins = minutes_editText.text.toString()
                if (this.isPlayable()) {
                    if (ClickThrottle.allowClick(200)) {
                        // The timer and the presenter's subscriptions are stopped before judging,
                        // so none of them can act on the round after the answer is in.
                        this.stopTimer()
                        this.disposables.clear()
                        // This cast requires the presenter's view to be a MathLevel44Fragment.
                        val fragment = this.view() as MathLevel44Fragment
                        fragment.canSubmit = false
                        fragment.hours_editText.isEnabled = false
                        fragment.minutes_editText.isEnabled = false
                        // single digits get a leading zero so the answer compares as "HH:MM"
                        val hour = if (hrs.length == 1) "0$hrs" else hrs
                        val minute = if (mins.length == 1) "0$mins" else mins
                        // Example: "12" and "3" become "12:03". Anything longer than one character
                        // is used unpadded, and the result must equal currentPair.second exactly.
                        if ("$hour:$minute" == this.currentPair.second) {
                            this.onCorrectAnswer()
                        } else {
                            this.onRoundEndInternal()
                        }
                    }
                }
            }
        }
    }

    /**
     * Focus goes to the background first so that the fields lose it. The fields are re-enabled
     * before being emptied, and the final runnable is queued on the hours field so that it runs
     * after the reset.
     */
    fun resetInputs() {
        backgroundLayout.requestFocus()

        hours_editText.clearFocus()
        minutes_editText.clearFocus()

        minutes_editText.setEnabled(true)
        hours_editText.setEnabled(true)

        minutes_editText.text.clear()
        minutes_editText.setText(null as CharSequence?)

        hours_editText.text.clear()
        hours_editText.setText(null as CharSequence?)
        hours_editText.post(ViewActionRunnable(this, 27))
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
