/*
 * Reads an hours and a minutes answer from two text fields and sends both raw strings to the
 * presenter when the ok button or the keyboard action on minutes fires, but only while a round is
 * playing. Typing two characters in hours, or any editor action there, moves focus to minutes.
 * setIsPlaying enables or disables both fields. clearFocus runs after each new ask title and on
 * reset; it empties the fields, re-enables them and repeats the work in a posted runnable. The
 * presenter is built with MathLevel44GeneratorImpl as its generator.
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

class LogicLevel13Fragment : BaseLevelFragment<LogicLevel13Presenter>(), View.OnClickListener, LogicLevel13View {

    /**
     * Gates onClick submissions. It changes only through setIsPlaying.
     */
    private var isPlaying: Boolean = false

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: ConstraintLayout
    @BindView(R.id.hours_editText)
    lateinit var hours_editText: EditText
    @BindView(R.id.minutes_editText)
    lateinit var minutes_editText: EditText

    override fun getLayoutResId(): Int = 2131493007

    override fun onViewInflated() {}

    override fun onCreatedViewSuccessfully(createdSuccessfully: Boolean) {
        super.onCreatedViewSuccessfully(createdSuccessfully)
        // Listeners are set only after a successful creation. The watcher is removed before it is
        // added, so repeated calls never stack duplicate watchers on hours.
        if (createdSuccessfully) {
            inflatedView!!.findViewById<View>(R.id.ok_fab).setOnClickListener(this)
            hours_editText.removeTextChangedListener(textWatcher)
            hours_editText.addTextChangedListener(textWatcher)
            hours_editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            // Any editor action on hours moves to minutes, whatever the actionId.
            hours_editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    hours_editText.clearFocus()
                    minutes_editText.requestFocus()
                    return true
                }
            })
            minutes_editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Any editor action on minutes goes through onClick, which submits only while
            // isPlaying is true.
            minutes_editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    onClick(view)
                    return true
                }
            })
        }
    }

    override fun setAskTitle(title: String) {
        // The title change is posted to backgroundLayout, and both fields are cleared right after
        // each new title.
        backgroundLayout.post {
            super.setAskTitle(title)
            clearFocus()
        }
    }

    // Moves focus to the minutes field once two digits were typed for the hours
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                // The focus move fires only at a length of exactly 2. Typing "1" then "12" moves
                // focus, but pasting "123" at once gives length 3 and does not.
                if (s.length == 2) {
                    hours_editText.clearFocus()
                    minutes_editText.requestFocus()
                    hours_editText.clearFocus()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun injectDependencies() {
        presenter = LogicLevel13PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, MathLevel44GeneratorImpl())
    }

    /**
     * A false value disables both fields along with blocking submission.
     */
    override fun setIsPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        hours_editText.isEnabled = isPlaying
        minutes_editText.isEnabled = isPlaying
    }

    override fun getFailedText(correctText: String): String =
            RStringUtils.getString(2131689725, correctText)

    override fun getLevelId(): Int = 413

    /**
     * v can be null when called from the editor action and is not read. The text is passed
     * unparsed.
     */
    override fun onClick(v: View?) {
        if (isPlaying) {
            presenter.onDoneClicked(hours_editText.text.toString(), minutes_editText.text.toString())
        }
    }

    override fun resetViewsToInitial() {
        RLogger.v("resetViewsToInitial()")
        // The base reset runs first, then the fields are emptied.
        super.resetViewsToInitial()
        clearFocus()
    }

    /**
     * Leaves both fields enabled regardless of isPlaying, while onClick still ignores submissions
     * until isPlaying is true.
     */
    fun clearFocus() {
        backgroundLayout.requestFocus()
        hours_editText.clearFocus()
        minutes_editText.clearFocus()
        minutes_editText.isEnabled = true
        hours_editText.isEnabled = true
        minutes_editText.text.clear()
        minutes_editText.setText(null)
        hours_editText.text.clear()
        hours_editText.setText(null)
        // A later UI-thread pass clears the text again, briefly requests focus on hours and ends
        // with focus on backgroundLayout.
        hours_editText.post {
            hours_editText.clearFocus()
            minutes_editText.clearFocus()
            minutes_editText.text.clear()
            minutes_editText.setText(null)
            hours_editText.text.clear()
            hours_editText.setText(null)
            hours_editText.requestFocus()
            hours_editText.requestLayout()
            backgroundLayout.requestFocus()
        }
    }
}
