/*
 * Tracks the views of one lane of a StaggeredGridLayoutManager and caches the lane's start and end
 * lines, with Int.MIN_VALUE marking a cache as not yet computed. getStartLine and getEndLine fill
 * those caches lazily from the first and last views, and clear resets views, both caches and
 * deletedSize together. The position searches walk the view list in an order that flips with
 * layoutManager.P.
 */
package app.ui.grid

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class Span(val layoutManager: StaggeredGridLayoutManager, val laneIndex: Int) {

    /**
     * getStartLine reads index 0 and cacheEnd reads the last element, so the order of this list
     * decides both cached lines.
     */
    val views = ArrayList<View>()
    var cachedStart = Int.MIN_VALUE
    var cachedEnd = Int.MIN_VALUE
    var deletedSize = 0

    /**
     * views.last() throws NoSuchElementException on an empty list, which is why getEndLine checks
     * the size before calling this.
     */
    fun cacheEnd() {
        val last = views.last()
        val layoutParams = last.layoutParams as SpanLayoutParams
        cachedEnd = layoutManager.K.b(last)
    }

    fun clear() {
        views.clear()
        cachedStart = Int.MIN_VALUE
        cachedEnd = Int.MIN_VALUE
        deletedSize = 0
    }

    /**
     * With P set the search runs from the last view back to the first, otherwise forward;
     * findLastVisiblePosition uses the opposite order, and an empty list yields -1 either way.
     */
    fun findFirstVisiblePosition(): Int = if (layoutManager.P) {
        findVisiblePosition(views.size - 1, -1)
    } else {
        findVisiblePosition(0, views.size)
    }

    fun findLastVisiblePosition(): Int =
        if (layoutManager.P) findVisiblePosition(0, views.size) else findVisiblePosition(
            views.size - 1,
            -1
        )

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, and returns a_2.R of the first view
     * whose K.e..K.b range overlaps K.k..K.g and also sticks out past one end, or -1 if none does.
     * Example: with bounds 0..100, a view at 50..80 is skipped and one at 90..120 is returned.
     */
    fun findVisiblePosition(fromIndex: Int, toIndex: Int): Int {
        val start = layoutManager.K.k()
        val end = layoutManager.K.g()
        val next = if (toIndex > fromIndex) 1 else -1

        var i = fromIndex
        while (i != toIndex) {
            val view = views[i]
            val viewStart = layoutManager.K.e(view)
            val viewEnd = layoutManager.K.b(view)

            val endStop = viewStart <= end
            val startStop = viewEnd >= start

            if (endStop && startStop) {
                // only a partially visible view counts: it must cross one of the bounds
                if (viewStart < start || viewEnd > end) {
                    return androidx.recyclerview.widget.a_2.R(view)
                }
            }
            i += next
        }
        return -1
    }

    /**
     * A cached value wins; an empty lane returns default without caching it, so a later call still
     * recomputes.
     */
    fun getEndLine(default: Int): Int {
        if (cachedEnd != Int.MIN_VALUE) {
            return cachedEnd
        }
        if (views.size == 0) {
            return default
        }

        cacheEnd()
        return cachedEnd
    }

    /**
     * Scans from the front when direction is -1, otherwise from the back. It stops at the first
     * view whose a_2.R value has reached content (the comparison flips with P) or that has nothing
     * focusable, and returns the last view passed before that, or null. Example: direction -1, P
     * false, content 5, values 2, 3, 6, all focusable, gives the view with 3.
     */
    fun findFocusableView(content: Int, direction: Int): View? {
        var candidate: View? = null
        if (direction == -1) {
            for (view in views) {
                if (layoutManager.P && androidx.recyclerview.widget.a_2.R(view) <= content ||
                    !layoutManager.P && androidx.recyclerview.widget.a_2.R(view) >= content
                ) {
                    return candidate
                }
                if (!view.hasFocusable()) {
                    return candidate
                }
                candidate = view

            }
        } else {
            for (i in views.indices.reversed()) {
                val view = views[i]
                if (layoutManager.P && androidx.recyclerview.widget.a_2.R(view) >= content ||
                    !layoutManager.P && androidx.recyclerview.widget.a_2.R(view) <= content
                ) {
                    return candidate
                }
                if (!view.hasFocusable()) {
                    return candidate
                }
                candidate = view

            }
        }

        return candidate
    }

    /**
     * Same lazy pattern as getEndLine, taking K.e of the first view.
     */
    fun getStartLine(default: Int): Int {
        if (cachedStart != Int.MIN_VALUE) {
            return cachedStart
        }
        if (views.size == 0) {
            return default
        }

        views[0].also {
            val layoutParams = it.layoutParams as SpanLayoutParams
            cachedStart = layoutManager.K.e(it)
        }
        return cachedStart
    }
}
