/*
 * Routes this layout's own touch events to a listener kept in a field: setOnTouchListener stores
 * it rather than passing it to the base view, and onTouchEvent hands each event to it.
 */
package net.selvovex.smarter.business.customviews.level_dexterity

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class RConstraintLayoutOnTouch : ConstraintLayout {


    private var touchListener: View.OnTouchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        this.touchListener = onTouchListener
    }

    /**
     * Reached only by events no child consumed; the listener's return value decides whether the
     * layout keeps the gesture, and without a listener the default handling applies.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (touchListener != null) {
            touchListener!!.onTouch(this, event)
        } else super.onTouchEvent(event)
    }
}
