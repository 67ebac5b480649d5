/*
 * Runs a multiplayer level where the player types hours and minutes and then confirms. Both raw
 * strings go to TimedLevelPresenter.submitTime, and that presenter is built with a
 * MathLevel43GeneratorImpl. setInputsEnabled sets the inputEnabled flag that gates every
 * submission, and showTitle posts a title animation followed by clearing both fields.
 * onCreatedViewSuccessfully sends the confirm button and the minutes Done key to onClick and makes
 * the hours Next key move focus to minutes, while a watcher strips leading zeros from hours.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel43GeneratorImpl
import app.ui.util.StringResources

import butterknife.BindView

import game.level.TimedLevelPresenter
import game.level.TimedLevelView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerLogicLevel18Fragment : MultiplayerBaseLevelFragment<TimedLevelPresenter>(), TimedLevelView, View.OnClickListener {

    @BindView(R.id.backgroundLayout) lateinit var backgroundLayout: ConstraintLayout

    @BindView(R.id.hours_editText)
    lateinit var hours_editText: EditText
    @BindView(R.id.minutes_editText)
    lateinit var minutes_editText: EditText

    /**
     * Starts false, so taps and the Done key do nothing until setInputsEnabled(true) arrives.
     */
    private var inputEnabled = false

    override fun getLevelId(): Int {
        return 418
    }

    override fun setInputsEnabled(enabled: Boolean) {
        inputEnabled = enabled

        // Only the two fields are disabled here. The confirm button stays clickable, so the
        // inputEnabled check in onClick is what blocks a submission.
        hours_editText.isEnabled = inputEnabled
        minutes_editText.isEnabled = inputEnabled
    }

    override fun getCorrectMessage(correctText: String): String {
        return StringResources.getFormattedString(R.string.correct_message, correctText)
    }

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore and must
        // also be a MultiplayerApiObserver; otherwise the cast or the !! throws during injection.
        presenter = TimedLevelPresenter(gameState, levelRepo, scoreTracker, timerSource,
                hintManager, timeSource, progressTracker, adManager, MathLevel43GeneratorImpl(), (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_logic_level_8
    }

    private fun resetInputs() {
        backgroundLayout.requestFocus()
        hours_editText.clearFocus()
        minutes_editText.clearFocus()
        minutes_editText.isEnabled = true
        hours_editText.isEnabled = true

        minutes_editText.text.clear()
        (minutes_editText as TextView).text = null

        hours_editText.text.clear()
        (hours_editText as TextView).text = null

        hours_editText.post { hours_editText.requestFocus() }
    }

    fun resetWithTitle(title: String) {
        super.animateAskTitle(title)
        resetInputs()
    }

    override fun showTitle(title: String) {
        backgroundLayout.post{resetWithTitle(title)}
    }

    override fun onRetry() {
        super.resetPage()
        resetInputs()
    }

    override fun onClick(v: View) {
        // Sends the text as typed, without parsing or trimming: hours "7" and minutes "30" go out
        // as submitTime("7", "30"), and empty fields go out as empty strings.
        if (inputEnabled) presenter!!.submitTime(hours_editText.text.toString(), minutes_editText.text.toString())
    }

    override fun onViewInflated() {
        //Nothing
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            inflatedView!!.findViewById<View>(R.id.confirm_button).setOnClickListener(this)

            hours_editText.removeTextChangedListener(textWatcher)
            hours_editText.addTextChangedListener(textWatcher)
            hours_editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            hours_editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> if (actionId == EditorInfo.IME_ACTION_NEXT) minutes_editText.requestFocus()
            false}

            minutes_editText.imeOptions = EditorInfo.IME_ACTION_DONE
            minutes_editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> if (actionId == EditorInfo.IME_ACTION_DONE) onClick(v)
            false}
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Text Watcher
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // setText here re-enters the watcher, and each pass removes one zero, so "007" becomes
            // "07" and then "7", while a lone "0" becomes empty. Minutes such as "05" keep their
            // zero, since only hours has this watcher.
            if (s.isNotEmpty() && s[0] == '0') {
                hours_editText.setText(s.subSequence(1, s.length))
                // setText can move the cursor, so this posted call puts it back after the last
                // digit once the nested changes are done.
                hours_editText.post { hours_editText.setSelection(hours_editText.text.length) }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
