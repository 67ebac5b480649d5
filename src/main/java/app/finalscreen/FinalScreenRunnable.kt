/*
 * Runnable that updates a MultiplayerFinalScreenFragment's inflated view in one of two ways,
 * picked by mode. Mode 0 re-enables a text view, sets its text and the theme's primary color, and
 * tints its drawables to match; any other mode pulses a different view.
 */
package app.finalscreen

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class FinalScreenRunnable(val fragment: MultiplayerFinalScreenFragment, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                fragment.inflatedView?.findViewById<TextView>(2131297119)?.isEnabled = true
                fragment.inflatedView?.findViewById<TextView>(2131297119)?.text = StringResources.getString(2131821426)
                fragment.inflatedView?.findViewById<TextView>(2131297119)?.setTextColor(ThemeResources.colorPrimary)
                val button = fragment.inflatedView?.findViewById<TextView>(2131297119)
                val color = ThemeResources.colorPrimary
                // Tint the compound drawables with the same color as the text
                if (button != null) {
                    // compoundDrawables holds the left, top, right and bottom slots; empty slots
                    // are null and the safe call skips them, while SRC_IN keeps each drawable's
                    // shape but replaces its color.
                    for (drawable in button.compoundDrawables) {
                        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
            else -> {
                // Waits 100 ms, then plays a 230 ms pulse with repeat(3); unlike mode 0, the next
                // line needs inflatedView to be non-null.
                val composer = YoYo.with(Techniques.BigPulse).delay(100L).repeat(3).duration(230L)
                composer.playOn(fragment.inflatedView!!.findViewById<View>(2131297356))
            }
        }
    }

}
