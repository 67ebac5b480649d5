/*
 * Holds one list row's views. The constructor attaches the given click listener to the whole row,
 * and the title, subtitle, image, badge and divider views are looked up once at construction so
 * that binding can reuse them.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView

class ItemViewHolder(view: View, clickListener: View.OnClickListener) : BaseViewHolder(view) {
    init {
        view.setOnClickListener(clickListener)
    }

    /**
     * findViewById returns null for an id missing from the layout, and these are platform types,
     * so that failure shows only on first use.
     */
    val titleView = view.findViewById<TextView>(R.id.title)
    val subtitleView = view.findViewById<TextView>(R.id.subtitle)
    val imageView = view.findViewById<SquareCircleImageView>(R.id.image)
    val badgeView = view.findViewById<TextView>(R.id.badge)
    val divider = view.findViewById<View>(R.id.divider)

    companion object
}
