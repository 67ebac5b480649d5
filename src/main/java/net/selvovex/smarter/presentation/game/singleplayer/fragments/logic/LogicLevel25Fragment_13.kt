/*
 * Runs a level where the player types hours and minutes into two fields and submits them with a
 * Done button or the keyboard action. Both raw strings go to the presenter. A text watcher moves
 * focus from hours to minutes once two characters are typed. The isPlaying flag, set through
 * setIsPlaying, gates submission and the fields' enabled state. clearFocus wipes both fields at
 * once and again in a posted runnable, and setAskTitle triggers it after updating the title.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44GeneratorImpl

class LogicLevel25Fragment_13 : BaseLevelFragment<LogicLevel13Presenter>(), LogicLevel13View, View.OnClickListener {

    @BindView(R.id.editTextHours)
    lateinit var hours_editText: EditText

    @BindView(R.id.editTextMinutes)
    lateinit var minutes_editText: EditText

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout : ConstraintLayout

    /**
     * Attached only to the hours field. Typing "1" does nothing, and "12" moves focus to minutes.
     * Longer text does not trigger the move, because the length must be exactly 2.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s != null && s.length == 2) {
                hours_editText.clearFocus()
                minutes_editText.requestFocus()
                hours_editText.clearFocus()
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    }

    /**
     * Written only by setIsPlaying. While it is false, onClick ignores taps and editor actions.
     */
    private var isPlaying: Boolean = false

    override fun onViewInflated() {

    }

    override fun onCreatedViewSuccessfully(isCreated: Boolean) {
        super.onCreatedViewSuccessfully(isCreated)
        if (isCreated) {
            inflatedView!!.findViewById<View>(R.id.doneButton).setOnClickListener(this)

            // Removing the watcher before adding it keeps a single registration if this callback
            // runs again. A second registration would make the watcher fire twice.
            hours_editText.removeTextChangedListener(textWatcher)

            hours_editText.addTextChangedListener(textWatcher)

            hours_editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            // Every editor action on hours is consumed by returning true, and focus always moves
            // to minutes.
            hours_editText.setOnEditorActionListener(object: TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    hours_editText.clearFocus()
                    minutes_editText.requestFocus()
                    return true
                }

            })
            minutes_editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Any editor action on minutes counts as a Done press, so it submits only while
            // isPlaying. The view argument may be null, which onClick accepts.
            minutes_editText.setOnEditorActionListener(object: TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    onClick(v)
                    return true
                }

            })
        }
    }

    override fun setAskTitle(title: String) {
        // Posting delays the base title update and the input reset until backgroundLayout's queued
        // message runs, instead of running them inside the presenter's call.
        backgroundLayout.post(object: Runnable {
            override fun run() {
                super@LogicLevel25Fragment_13.setAskTitle(title)
                clearFocus()
            }
        })
    }

    override fun injectDependencies() {
        presenter = LogicLevel13PresenterImpl(this.levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MathLevel44GeneratorImpl())
    }

    /**
     * clearFocus re-enables both fields unconditionally. Calling it after setIsPlaying(false)
     * leaves them editable, although onClick still refuses to submit.
     */
    override fun setIsPlaying(playing: Boolean) {
        isPlaying = playing
        hours_editText.isEnabled = playing
        minutes_editText.isEnabled = playing
    }

    override fun getLayoutResId(): Int {
        return R.layout.logic_level13_fragment
    }

    override fun getFailedText(correctText: String): String {
        return RStringUtils.getString(R.string.correct_was_text, correctText)
    }

    /**
     * Both strings go through exactly as typed, including empty ones. Any parsing happens in the
     * presenter.
     */
    override fun onClick(v: View?) {
        if (isPlaying) {
            val hours = hours_editText.text.toString()
            val minutes = minutes_editText.text.toString()

            presenter.onDoneClicked(hours, minutes)
        }
    }

    override fun resetViewsToInitial() {
        RLogger.v("resetViewsToInitial()")
        super.resetViewsToInitial()
        clearFocus()
    }

    /**
     * Focus lands on backgroundLayout first, so neither field holds focus while its text is wiped.
     * Text is both cleared and set to null.
     */
    fun clearFocus() {
        backgroundLayout.requestFocus()
        hours_editText.clearFocus()
        minutes_editText.clearFocus()
        minutes_editText.isEnabled = true
        hours_editText.isEnabled = true
        minutes_editText.text.clear()
        minutes_editText.text = null
        hours_editText.text.clear()
        hours_editText.text = null
        // The wipe repeats after work already queued, such as focus moves triggered by the text
        // watcher. Focus passes to hours and finally settles on backgroundLayout, so no field is
        // left focused.
        hours_editText.post(object: Runnable {
            override fun run() {
                hours_editText.clearFocus()
                minutes_editText.clearFocus()
                minutes_editText.text.clear()
                minutes_editText.text = null
                hours_editText.text.clear()
                hours_editText.text = null
                hours_editText.requestFocus()
                hours_editText.requestLayout()
                backgroundLayout.requestFocus()
            }
        })
    }

    override fun getLevelId(): Int {
        return 425
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
