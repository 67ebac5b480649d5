/*
 * Feeds a RecyclerView with a mixed list of skin items and native ads. Each position is typed by
 * whether its item is a NativeAd, inflated into the matching holder, and handed to
 * SkinsItemsAdapterPresenter with its position and raw item. A click on a skin's select card is
 * turned back into a list item through the attached RecyclerView and reported to the presenter.
 */
package net.selvovex.smarter.presentation.skins

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd

import net.selvovex.presenters.skins.SkinsItemsAdapterPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RLogger

class SkinsAdapter(
    private val data: List<Any>,
    skinsAdapterPresenter: SkinsItemsAdapterPresenter,
    private val layoutInflater: LayoutInflater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val skinsAdapterPresenter: SkinsItemsAdapterPresenter = skinsAdapterPresenter

    /**
     * Turns the clicked card's parent into an adapter position, which works only while the adapter
     * is attached and that parent is the row itself. The item at that position must be an Int. Any
     * failure, such as a click after detach, is logged rather than thrown.
     */
    private val onClickListener = View.OnClickListener { v ->
        try {
            val level = data[recyclerView!!.getChildAdapterPosition(v.parent as View)]
            skinsAdapterPresenter.onSkinSelected(level as Int)
        } catch (e: Throwable) {
            RLogger.printException(e, "skinsAdapterPresenter.onLevelClicked()")
        }
    }

    private var recyclerView: RecyclerView? = null

    /**
     * Inserts into the backing list in place, so that list must be a mutable ArrayList and
     * position must lie in 0..size.
     */
    fun addItem(item: Any, position: Int) {
        (data as ArrayList<Any>).add(position, item)
        notifyItemInserted(position)
    }

    // View type 1 is a native ad, 0 is a skin item
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is NativeAd) {
            1
        } else 0
    }

    /**
     * The click listener needs this reference to map views to positions; it is cleared again on
     * detach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val view = layoutInflater.inflate(R.layout.skin_ad_template_view, parent, false)
            viewHolder = SkinsNativeAdViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.skin_item, parent, false)
            viewHolder = SkinsViewHolder(view, onClickListener)
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (viewHolder is SkinsViewHolder) {
                skinsAdapterPresenter.onBind(viewHolder, position, data[position])
            } else if (viewHolder is SkinsNativeAdViewHolder) {
                skinsAdapterPresenter.onBind(viewHolder, position, data[position])
            }
        } catch (e: Throwable) {
            RLogger.printException(e, "onBindViewHolder LevelsAdapter $position")
        }
    }

    /**
     * Stops any running animation, so a reused row does not carry it to its new position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        try {
            holder.itemView.clearAnimation()
        } catch (e: Throwable) {
            RLogger.printException(e, "onViewRecycled LevelsAdapter")
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    companion object
}
