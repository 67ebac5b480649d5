package multitasking

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the balloon columns' scroll views (MultitaskingLevel5Fragment_14): it consumes
 * every touch, so the player cannot scroll the columns; they move only through their animations.
 */
class ScrollTouchListener(private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
