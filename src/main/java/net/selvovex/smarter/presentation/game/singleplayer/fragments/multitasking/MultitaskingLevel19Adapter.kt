/*
 * Shows TrueFalseItem entries as images in a RecyclerView, with each row inflated from
 * multitasking_19_item and bound to the item's image resource. Callers edit the list through
 * clearItems, addItems, addItem and removeAt, and read it back with getItemAt; each change method
 * except clearItems sends the matching RecyclerView change notice.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.smarter.R

class MultitaskingLevel19Adapter : RecyclerView.Adapter<MultitaskingLevel19Adapter.ItemViewHolder>() {

    private val mItems = ArrayList<TrueFalseItem>()
    private var isEnabled = true

    /**
     * Sends no change notice, so the view keeps showing old rows until a later call such as
     * addItems notifies it.
     */
    fun clearItems() {
        mItems.clear()
    }

    fun addItems(items : List<TrueFalseItem>) {
        // Appends to the current items instead of replacing them, then refreshes every row.
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside 0 until itemCount.
     */
    fun getItemAt(position: Int): TrueFalseItem = mItems[position]

    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.multitasking_19_item, parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.imageView.setImageResource(mItems[position].image)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Position must be between 0 and itemCount inclusive; the insert notice lets the view animate
     * just this row.
     */
    fun addItem(position: Int, name: TrueFalseItem) {
        mItems.add(position, name)
        notifyItemInserted(position)
    }

    /**
     * Removes the row and notifies only that position, so later positions shift down by one.
     */
    fun removeAt(position: Int) {
        mItems.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
