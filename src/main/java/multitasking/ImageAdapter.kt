/*
 * Shows ConnecterHeader items as images in a RecyclerView, inflating list_item_image for each
 * holder and setting its image from the item on bind.
 */
package multitasking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import connecter.ConnecterHeader
import net.selvovex.smarter.R

class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly and the adapter sends no change notifications itself, so
     * after editing it a caller must notify the adapter.
     */
    val items = ArrayList<ConnecterHeader>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageItem = items[position]
        // The cast holds because onCreateViewHolder only ever returns ImageViewHolder.
        val imageViewHolder = holder as ImageViewHolder
        // The item's position value is passed to setImageResource, so it must be a drawable
        // resource id.
        imageViewHolder.imageView.setImageResource(imageItem.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_image, parent, false)
        return ImageViewHolder(v!!)
    }
}
