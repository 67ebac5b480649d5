package net.selvovex.smarter.business.customviews.hintcase

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.reactivex.functions.Action

/**
 * A hint over the whole screen: a dimmed overlay with a message placed below the view it points at.
 * A tap anywhere closes it; the closed listener then runs, unless it was cleared before.
 */
class HintCaseView(context: Context) : FrameLayout(context) {

    private var onClosedListener: Action? = null

    fun setOnClosedListener(listener: Action?) {
        onClosedListener = listener
    }

    /**
     * Adds the overlay to the content frame of the target's window.
     */
    fun show() {
        if (parent == null) {
            root?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun close() {
        (parent as? ViewGroup)?.removeView(this)
        onClosedListener?.run()
    }

    private var root: ViewGroup? = null

    companion object {

        /**
         * Builds the hint for message next to target; null when the target is not in a window with
         * a content frame.
         */
        @JvmStatic
        fun create(message: String, target: View, onClosed: Action?): HintCase? {
            val root = target.rootView.findViewById<ViewGroup>(android.R.id.content) ?: return null
            val hintView = HintCaseView(target.context)
            hintView.root = root
            hintView.setBackgroundColor(Color.argb(200, 0, 0, 0))
            hintView.isClickable = true
            hintView.setOnClickListener { hintView.close() }
            hintView.setOnClosedListener(onClosed)
            val location = IntArray(2)
            val rootLocation = IntArray(2)
            target.getLocationInWindow(location)
            root.getLocationInWindow(rootLocation)
            val messageView = TextView(target.context)
            messageView.text = message
            messageView.setTextColor(Color.WHITE)
            messageView.gravity = Gravity.CENTER_HORIZONTAL
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = location[1] - rootLocation[1] + target.height
            hintView.addView(messageView, params)
            return HintCase(hintView)
        }
    }
}
