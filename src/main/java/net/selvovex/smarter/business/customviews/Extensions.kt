/*
 * Recursive helpers that switch the enabled, clickable and focusable flags on a view and all of
 * its descendants, plus an on-screen overlap test between two views. The helpers walk the
 * hierarchy depth-first. A disable followed by an enable makes clickable again only the views that
 * still have a click listener.
 */
package net.selvovex.smarter.business.customviews

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Clears enabled, clickable and focusable on the view and every descendant. A null view is
 * ignored.
 */
fun disableView(view: View?) {
    if (view == null) return
    view.isEnabled = false
    view.isClickable = false
    view.isFocusable = false
    if (view is ViewGroup && view.childCount > 0) {
        for (i in 0 until view.childCount) {
            val childView = view.getChildAt(i)
            if (childView != null) {
                disableView(childView)
            }
        }
    }
}

fun enableView(view: View?) {
    if (view == null) return
    view.isEnabled = true
    // Only views with a click listener get clickable and focusable back, so decorative views stay
    // non-clickable after a disable/enable cycle.
    if (view.hasOnClickListeners()) {
        view.isClickable = true
        view.isFocusable = true
    }
    if (view is ViewGroup && view.childCount > 0) {
        for (i in 0 until view.childCount) {
            val childView = view.getChildAt(i)
            if (childView != null) {
                enableView(childView)
            }
        }
    }
}

/**
 * Sets clickable and focusable on the whole subtree and leaves isEnabled untouched.
 */
fun makeItClickable(view: View?) {
    if (view == null) return
    view.isClickable = true
    view.isFocusable = true
    if (view is ViewGroup && view.childCount > 0) {
        for (i in 0 until view.childCount) {
            val childView = view.getChildAt(i)
            if (childView != null) {
                makeItClickable(childView)
            }
        }
    }
}

/**
 * Compares on-screen rectangles, and offsetX/offsetY shrink this view's rectangle on each side.
 * For example, a view at (100,200) sized 50x40 with offsets 5,5 becomes (105,205,145,235).
 * Negative offsets widen it instead.
 */
fun View.isOverlap(other: View, offsetX : Int, offsetY : Int) : Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val location2 = IntArray(2)
    other.getLocationOnScreen(location2)
    return Rect(location[0] + offsetX ,location[1] + offsetY,location[0] + width - offsetX,location[1] + height - offsetY).intersect(
            Rect(location2[0], location2[1], location2[0] + other.width, location2[1] + other.height))
}
