package app.cursor

import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import app.cursor.CursorContentObserver
import wrappers.ViewPagerObserverWrapper
import widgets.LayoutInflaterHost

/**
 * Adapter that exposes the rows of a [Cursor] to list widgets. Rows are identified
 * by the cursor's `_id` column.
 */
abstract class CursorBaseAdapter : BaseAdapter(), Filterable, CursorAdapterContract {
    var dataValid = false

    var autoRequery = false

    var cursor: Cursor? = null

    var rowIDColumn = 0

    var changeObserver: CursorContentObserver? = null

    var dataSetObserver: ViewPagerObserverWrapper? = null

    var cursorFilter: CursorAdapterFilter? = null

    /**
     * Swaps in [newCursor], moving the registered observers over to it, and closes the
     * previous cursor. Passing the cursor already in use closes nothing.
     *
     * @param newCursor The new cursor to be used.
     */
    fun changeCursor(newCursor: Cursor?) {
        var old = cursor
        // Swapping in the same cursor must not close it, so the old reference is dropped before
        // the close at the end.
        if (newCursor === old) {
            old = null
        } else {
            // Observers come off the old cursor so it stops notifying this adapter after the swap.
            if (old != null) {
                changeObserver?.let { old.unregisterContentObserver(it) }
                dataSetObserver?.let { old.unregisterDataSetObserver(it) }
            }
            cursor = newCursor
            if (newCursor != null) {
                changeObserver?.let { newCursor.registerContentObserver(it) }
                dataSetObserver?.let { newCursor.registerDataSetObserver(it) }
                // Throws IllegalArgumentException without an _id column; the cursor and observers
                // are already switched by then, and the old cursor stays open.
                rowIDColumn = newCursor.getColumnIndexOrThrow("_id")
                dataValid = true
                notifyDataSetChanged()
            } else {
                // -1 marks that there is no id column while no cursor is set.
                rowIDColumn = -1
                dataValid = false
                notifyDataSetInvalidated()
            }
        }
        // Closed last, only after the new cursor is in place and listeners have been told.
        old?.close()
    }

    /**
     * Converts the row the cursor points to into a String.
     *
     * @param cursor the cursor to convert
     * @return a String representing the row
     */
    abstract fun convertToString(cursor: Cursor): String?

    /**
     * @see android.widget.Adapter.getCount
     */
    override fun getCount(): Int {
        // An invalid or absent cursor reports zero rows instead of failing.
        return if (dataValid && cursor != null) {
            cursor!!.count
        } else {
            0
        }
    }

    /**
     * @see android.widget.Adapter.getItem
     */
    override fun getItem(position: Int): Any? {
        if (dataValid && cursor != null) {
            // The shared cursor itself is returned, positioned on the row; any later move changes
            // what the caller sees.
            cursor!!.moveToPosition(position)
            return cursor
        } else {
            return null
        }
    }

    /**
     * @see android.widget.Adapter.getItemId
     */
    override fun getItemId(position: Int): Long {
        // Returns 0 when there is no valid cursor or the position cannot be reached.
        return if (dataValid && cursor != null && cursor!!.moveToPosition(position)) {
            cursor!!.getLong(rowIDColumn)
        } else {
            0
        }
    }

    /**
     * @see android.widget.Adapter.getView
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Unlike getCount, invalid data throws here instead of giving a default.
        if (!dataValid) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
        check(cursor!!.moveToPosition(position)) { "couldn't move cursor to position $position" }

        var v: View?
        if (convertView == null) {
            v = newView(parent)
        } else {
            v = convertView
        }
        // Recycled views are rebound to the current row, so bindView must overwrite every field it
        // shows.
        bindView(v, cursor!!)

        return v
    }

    /**
     * Makes a new view to hold the data pointed to by cursor.
     * @param parent The parent to which the new view is attached to
     * @return the newly created view.
     */
    abstract fun newView(parent: ViewGroup): View

    /**
     * Bind an existing view to the data pointed to by cursor
     * @param view Existing view, returned earlier by newView
     * @param cursor The cursor from which to get the data. The cursor is already
     * moved to the correct position.
     */
    abstract fun bindView(view: View, cursor: Cursor)

    /**
     * @see android.widget.SpinnerAdapter.getDropDownView
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Invalid data yields null here, where getView would throw.
        if (dataValid) {
            cursor!!.moveToPosition(position)
            val v: View
            // A fresh drop-down row needs this adapter to also be a LayoutInflaterHost, or the
            // cast below throws ClassCastException.
            if (convertView == null) {
                // Drop-down rows are inflated from the subclass's drop-down layout.
                val host = this as LayoutInflaterHost
                v = host.inflater.inflate(host.dropDownLayout, parent, false)
            } else {
                v = convertView
            }
            bindView(v, cursor!!)
            return v
        } else {
            return null
        }
    }

    override fun getFilter(): Filter {
        // Created lazily once and reused for every later call.
        if (cursorFilter == null) {
            val newFilter = CursorAdapterFilter()
            newFilter.client = this
            cursorFilter = newFilter
        }
        return cursorFilter!!
    }
}
