package app.ui.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.CardAdapter
import app.ui.action.ActionBindable

/**
 * Drag-to-reorder callback for a CardAdapter list: items move up and down, and each move is
 * applied to the adapter through moveItem. Drags are started by the owner (ActionDispatcher), not
 * by long press; swiping is off.
 */
class ColorCallback(private val adapter: CardAdapter) : ItemTouchHelper.Callback() {

    // Off while a level shows the order to memorize: no item can then be moved.
    var enabled = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (enabled) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * A drop: the moved item's holder hands the new order on to its level (ActionBindable.bindAction,
     * the holders' "item clear" step: the level then checks the order).
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ActionBindable)?.bindAction()
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false
}
