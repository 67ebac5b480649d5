/*
 * Shows a list of ConnecterHeader items as colored cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout per row, and onBindViewHolder paints each card from its item's position
 * value.
 */
package app.palette

import net.selvovex.smarter.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import connecter.ConnecterHeader

class CardColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ConnecterHeader>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns a CardColorViewHolder,
        // whatever the view type.
        val cardHolder = holder as CardColorViewHolder
        val item = items[position]
        cardHolder.cardView.setCardBackgroundColor(item.position) // Use position for color
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.level_color_table_card_item, parent, false)
        return CardColorViewHolder(view)
    }
}
