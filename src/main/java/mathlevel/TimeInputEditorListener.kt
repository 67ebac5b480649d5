package mathlevel

import android.view.KeyEvent
import android.widget.TextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment

/**
 * Editor action of MathLevel44Fragment's time fields: action 0 (hours field) moves focus on to the
 * minutes field, any other action submits through the fragment's onClick. Always consumed.
 */
class TimeInputEditorListener(val fragment: MathLevel44Fragment, val actionType: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionType == 0) {
            fragment.hours_editText.clearFocus()
            fragment.minutes_editText.requestFocus()
        } else {
            fragment.onClick(v)
        }
        return true
    }
}
