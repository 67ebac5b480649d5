/*
 * Feeds a RecyclerView with true/false items shown as cards colored by each item's image value.
 * Items are held in mItems. addItems, addItem and removeAt change the list and notify the view.
 * clearItems empties it without notifying, so the view refreshes only when a following addItems
 * call runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.smarter.R

class ColorCoordinationLevel38Adapter : RecyclerView.Adapter<ColorCoordinationLevel38Adapter.ItemViewHolder>() {
    // This is the backing collection
    private val mItems = ArrayList<TrueFalseItem>()
    private var isEnabled = true

    fun clearItems() {
        mItems.clear()
    }

    fun addItems(items: List<TrueFalseItem>) {
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 until itemCount.
     */
    fun getItemAt(i: Int): TrueFalseItem {
        return mItems[i]
    }

    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.math_level26_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The item's image value is used as a color, not a drawable id; its question text is not
        // bound.
        holder.cardView.setCardBackgroundColor(mItems[position].image)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * index must be in 0..itemCount, or ArrayList throws before any notification is sent.
     */
    fun addItem(index: Int, name: TrueFalseItem) {
        mItems.add(index, name)
        notifyItemInserted(index)
    }

    fun removeAt(index: Int) {
        mItems.removeAt(index)
        notifyItemRemoved(index)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.textView)
        /**
         * The inflated layout must contain views with the ids textView and item.
         */
        internal val cardView: CardView = itemView.findViewById(R.id.item)
    }
}
