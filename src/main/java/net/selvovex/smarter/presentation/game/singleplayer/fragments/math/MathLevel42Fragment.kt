/*
 * Runs a time-entry level: the player types hours and minutes into two fields, and a submit click
 * compares them with the presenter's expected answer. injectDependencies builds a
 * MathLevel42Presenter from the base-class services plus the supplier from createRepository.
 * setTitle posts work that animates the question and then calls resetInputs, which clears,
 * re-enables and unfocuses both fields; onLevelReset also calls resetInputs. onClick checks
 * canSubmit, presenter.isPlayable() and ClickThrottle in that order. It then stops the timer,
 * locks the fields, pads the text to "HH:MM" and calls onCorrectAnswer or onRoundEndInternal.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import app.ui.dispatch.ViewActionRunnable
import callbacks.InputTextWatcher
import app.quiz.FocusOrClickListener
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42GeneratorImpl as QuizIndexedSupplier
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import providers.IndexedSupplier
import providers.MathLevel42Presenter
import providers.MathLevel42View

open class MathLevel42Fragment : BaseLevelFragment<MathLevel42Presenter>(), MathLevel42View, View.OnClickListener {
    @BindView(2131296680)
    lateinit var backgroundLayout: ConstraintLayout

    /**
     * Gate for onClick, which does nothing while this is false. It starts false, and within this
     * class it is only set back to false, once a submission gets past the checks.
     */
    var canSubmit: Boolean = false

    @BindView(2131296790)
    lateinit var hours_editText: EditText

    @BindView(2131296792)
    lateinit var minutes_editText: EditText
    /**
     * One watcher instance lives as long as the fragment, so onCreatedViewSuccessfully can remove
     * and re-add the same object without stacking duplicates.
     */
    private val inputWatcher = InputTextWatcher(this@MathLevel42Fragment, 2)

    final override fun getLayoutResId(): Int = 2131493034

    override fun getLevelId(): Int = 542

    /**
     * Focus moves to the background layout first so that neither text field keeps focus. Both
     * fields are then re-enabled, which undoes the disabling that onClick applies on submit, and
     * emptied.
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
        // The ViewActionRunnable is queued on the hours field rather than run inline, so it runs
        // only after this reset has finished.
        hours_editText.post(ViewActionRunnable(this, 26))
    }

    final override fun injectDependencies() {
        presenter = (
            MathLevel42Presenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                createRepository()
            )
        )
    }

    /**
     * Open so a subclass can hand the presenter a different IndexedSupplier. The default is
     * MathLevel42GeneratorImpl, imported under the alias QuizIndexedSupplier.
     */
    open fun createRepository(): IndexedSupplier = QuizIndexedSupplier()


    final override fun setTitle(title: String) {
        // Posting to the layout defers both the title animation and the input reset to the view's
        // message queue, so they run on the UI thread after work already queued.
        backgroundLayout.post { resetAfterTitle(title) }
    }

    fun resetAfterTitle(title: String) {
        animateAskTitle(title)
        resetInputs()
    }

    final override fun onLevelReset() {
        super.onLevelReset()
        resetInputs()
    }

    final override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)
        if (viewCreated) {
            val v = inflatedView!!
            // Clicks on this view are the submit action and land in onClick below.
            v.findViewById<View>(2131297026).setOnClickListener(this)
            // Removing before adding keeps a single registration even if the view is created more
            // than once.
            hours_editText.removeTextChangedListener(inputWatcher)
            hours_editText.addTextChangedListener(inputWatcher)
            hours_editText.imeOptions = 5
            // The listener gets this fragment and an index: 0 for the hours field here and 1 for
            // the minutes field below.
            hours_editText.setOnEditorActionListener(FocusOrClickListener(this@MathLevel42Fragment, 0))
            minutes_editText.imeOptions = 6
            minutes_editText.setOnEditorActionListener(FocusOrClickListener(this@MathLevel42Fragment, 1))
        }
    }

    final override fun onViewInflated() {

    }

    /** The two time fields as FocusOrClickListener moves focus between them. */
    fun getFirstInput(): EditText = hours_editText

    fun getSecondInput(): EditText = minutes_editText

    /**
     * Both texts are read before any check, so they reflect the fields at the moment of the click.
     * If any check fails, nothing changes.
     */
    final override fun onClick(v: View?) {
        if (canSubmit) {
            presenter.run {
                val hrs = hours_editText.text.toString()
                val mins = minutes_editText.text.toString()
                if (this.isPlayable()) {
                    if (ClickThrottle.allowClick(200)) {
                        // The timer is stopped and the presenter's disposables are cleared before
                        // the answer is judged, so nothing pending keeps running into the result.
                        this.stopTimer()
                        this.disposables.clear()
                        // The presenter's view is cast back to this class; a view of any other
                        // type would throw ClassCastException here.
                        val fragment = this.view() as MathLevel42Fragment
                        // Clearing canSubmit and disabling both fields blocks a second submission.
                        // resetInputs later re-enables the fields.
                        fragment.canSubmit = false
                        fragment.hours_editText.isEnabled = false
                        fragment.minutes_editText.isEnabled = false
                        // single digits get a leading zero so the answer compares as "HH:MM"
                        val hour = if (hrs.length == 1) "0$hrs" else hrs
                        val minute = if (mins.length == 1) "0$mins" else mins
                        // Example: hours "7" and minutes "5" give "07:05". Two-digit text is kept
                        // as is, and empty fields give ":". The match is exact string equality
                        // with currentPair.second.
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

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }
}
