package app.ui.drag

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a list item's drag handle is touched, so the owner can start the ItemTouchHelper drag
 * for that holder (the list fragments call startDrag on it).
 */
interface ActionDispatcher {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
