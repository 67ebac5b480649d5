/*
 * Keeps the row's ImageView with id imageView, so findViewById runs once per holder and not on
 * every bind.
 */
package multitasking

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.smarter.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
}
