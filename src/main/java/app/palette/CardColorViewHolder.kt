/*
 * Holds the CardView of one inflated card row so the adapter can recolor it on each bind without
 * looking it up again.
 */
package app.palette

import net.selvovex.smarter.R

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class CardColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cardView: CardView

    init {
        val titleText: TextView = view.findViewById(R.id.title_text)
        cardView = view.findViewById(R.id.card_view)
    }
}
