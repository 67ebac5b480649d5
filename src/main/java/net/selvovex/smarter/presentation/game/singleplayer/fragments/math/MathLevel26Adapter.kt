/*
 * Shows the level 26 equations as rows of a RecyclerView, one text view per item, from a list that
 * the adapter owns. Callers fill the list with addItems or edit it with addItem and removeAt, each
 * of which tells the view what changed, and getItemAt lets them read back the item behind a row.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils

class MathLevel26Adapter : RecyclerView.Adapter<MathLevel26Adapter.ItemViewHolder>() {

    private val mItems: ArrayList<TrueFalseItem>
    private var isEnabled = true

    init {
        mItems = ArrayList()
    }

    fun clearItems() {
        mItems.clear()
    }

    fun addItems(items: List<TrueFalseItem>) {
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Throws when i is outside 0 until getItemCount().
     */
    fun getItemAt(i: Int): TrueFalseItem {
        return mItems[i]
    }

    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.math_level26_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The layout direction is checked on every bind, and right-to-left titles pass through
        // formatForceMathRTLString before they are shown.
        if (RProperties.isRTL()) {
            holder.textView.text = RStringUtils.formatForceMathRTLString(mItems[position].title)
        } else {
            holder.textView.text = mItems[position].title
        }



    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * The index may range from 0 to the current size; notifyItemInserted updates only that row
     * instead of redrawing the whole list.
     */
    fun addItem(i: Int, name: TrueFalseItem) {
        mItems.add(i, name)
        notifyItemInserted(i)
    }

    fun removeAt(i: Int) {
        mItems.removeAt(i)
        notifyItemRemoved(i)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val textView: TextView

        init {

            textView = itemView.findViewById(R.id.textView)

        }


    }
}
