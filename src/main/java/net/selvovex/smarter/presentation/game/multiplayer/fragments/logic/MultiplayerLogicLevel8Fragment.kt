/*
 * Takes the hours and minutes strings and hands them to the presenter's submitTime when the
 * confirm button is clicked or Done is pressed on minutes, but only while inputEnabled is true.
 * setInputsEnabled toggles both the fields and the flag, showTitle queues a title animation and a
 * field reset, and onRetry resets the base page and then the fields. The input handling matches
 * MultiplayerLogicLevel18Fragment.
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

import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42GeneratorImpl
import app.ui.util.StringResources

import butterknife.BindView

import game.level.TimedLevelPresenter
import game.level.TimedLevelView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

/**
 * Level 408 takes an hours-and-minutes answer, checked with MathLevel42GeneratorImpl.
 */
class MultiplayerLogicLevel8Fragment : MultiplayerBaseLevelFragment<TimedLevelPresenter>(), TimedLevelView, View.OnClickListener {

    @BindView(R.id.backgroundLayout) lateinit var backgroundLayout: ConstraintLayout

    @BindView(R.id.hours_editText)
    lateinit var hours_editText: EditText
    @BindView(R.id.minutes_editText)
    lateinit var minutes_editText: EditText

    private var inputEnabled = false

    override fun getLevelId(): Int {
        return 408
    }

    override fun setInputsEnabled(enabled: Boolean) {
        inputEnabled = enabled

        hours_editText.isEnabled = inputEnabled
        minutes_editText.isEnabled = inputEnabled
    }

    override fun getCorrectMessage(correctText: String): String {
        return StringResources.getFormattedString(R.string.correct_message, correctText)
    }

    override fun injectDependencies() {
        presenter = TimedLevelPresenter(gameState, levelRepo, scoreTracker, timerSource,
                hintManager, timeSource, progressTracker, adManager, MathLevel42GeneratorImpl(), (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_logic_level_8
    }

    private fun resetInputs() {
        backgroundLayout.requestFocus()
        hours_editText.clearFocus()
        minutes_editText.clearFocus()
        // Both fields are re-enabled whatever inputEnabled holds. After a reset they accept
        // typing, while onClick still ignores submissions until setInputsEnabled(true).
        minutes_editText.isEnabled = true
        hours_editText.isEnabled = true

        minutes_editText.text.clear()
        (minutes_editText as TextView).text = null

        // Emptying the hours field fires the watcher with empty text, which its isNotEmpty check
        // passes over.
        hours_editText.text.clear()
        (hours_editText as TextView).text = null

        // Posted so that focus returns to the hours field after the focus changes above have been
        // processed.
        hours_editText.post { hours_editText.requestFocus() }
    }

    fun resetWithTitle(title: String) {
        super.animateAskTitle(title)
        resetInputs()
    }

    override fun showTitle(title: String) {
        // Posting defers the title animation and the reset until the UI thread reaches this
        // message, after the current call returns.
        backgroundLayout.post{resetWithTitle(title)}
    }

    override fun onRetry() {
        super.resetPage()
        resetInputs()
    }

    override fun onClick(v: View) {
        if (inputEnabled) presenter!!.submitTime(hours_editText.text.toString(), minutes_editText.text.toString())
    }

    override fun onViewInflated() {
        //Nothing
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            inflatedView!!.findViewById<View>(R.id.confirm_button).setOnClickListener(this)

           // Removing before adding keeps a single watcher on the field if this callback runs
           // again for the same view.
           hours_editText.removeTextChangedListener(textWatcher)
            hours_editText.addTextChangedListener(textWatcher)
            hours_editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after focus moves to minutes.
            hours_editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> if (actionId == EditorInfo.IME_ACTION_NEXT) minutes_editText.requestFocus()
                false}

            minutes_editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // The minutes view is passed as v, but onClick ignores its argument, so Done behaves
            // exactly like the confirm button.
            minutes_editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> if (actionId == EditorInfo.IME_ACTION_DONE) onClick(v)
                false}
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Text Watcher
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Each pass drops one leading zero, and the nested setText fires the watcher again:
            // "05" becomes "5" in one pass, and "007" needs two.
            if (s.isNotEmpty() && s[0] == '0') {
                hours_editText.setText(s.subSequence(1, s.length))
                hours_editText.post { hours_editText.setSelection(hours_editText.text.length) }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
