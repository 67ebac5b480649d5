/*
 * Moves focus from a time level's hours field to its minutes field once the edited text reaches
 * two characters, looking up both fields on each change by casting the fragment to its level
 * class.
 */
package callbacks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment

/**
 * Watches the hours field of a time-entry level: once two digits are typed, focus moves on to the
 * minutes field. kind 2: MathLevel42Fragment, 3: MathLevel44Fragment.
 */
class InputTextWatcher(val fragment: Fragment, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null or one character does nothing, so typing "1" waits and "12" goes on.
        if (s == null || s.length < 2) return
        val hours: EditText
        val minutes: EditText
        when (kind) {
            // Any kind other than 2 is cast to MathLevel44Fragment.
            2 -> (fragment as MathLevel42Fragment).let { hours = it.hours_editText; minutes = it.minutes_editText }
            else -> (fragment as MathLevel44Fragment).let { hours = it.hours_editText; minutes = it.minutes_editText }
        }
        // Focus moves only while hours is focused, so text set while another field has focus is
        // left alone.
        if (hours.hasFocus()) {
            hours.clearFocus()
            minutes.requestFocus()
        }
    }
}
