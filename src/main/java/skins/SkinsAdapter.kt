/*
 * Adapter over a mixed list in which NativeAd entries become ad cards and every other entry
 * becomes a skin card. The view type from getItemViewType picks the layout in onCreateViewHolder.
 * Rows of both kinds are bound through the presenter's bindSkin.
 */
package skins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter as ItemOwner
import net.selvovex.smarter.R
import app.palette.ClickHandler
import app.rx.functions.SkinsPresenter

class SkinsAdapter(val items: ArrayList<Any>,
                                  private val skinsAdapterPresenter: SkinsPresenter,
                                  private val inflater: LayoutInflater) : ItemOwner<BaseViewHolder>() {
    /**
     * One listener, built from this adapter and 12, is shared by every skin holder.
     */
    private val adRequestListener = ClickHandler(this, 12)
    var recyclerView: RecyclerView? = null
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type 1 must match the check in onCreateViewHolder; any other item maps to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is NativeAd) {
            1
        } else {
            0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // recyclerView is non-null only between attach and detach.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Any Throwable thrown during binding is caught and dropped, so the row keeps its previous
        // contents.
        try {
            if (holder is SkinViewHolder) {
                skinsAdapterPresenter.bindSkin(holder, position, items[position])
            } else if (holder is NativeAdViewHolder) {
                skinsAdapterPresenter.bindSkin(holder, position, items[position])
            }
        } catch (e: Throwable) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 1) {
            val itemView = inflater.inflate(R.layout.native_ad_card, parent, false)
            NativeAdViewHolder(itemView)
        } else {
            val view = inflater.inflate(R.layout.skin_card, parent, false)
            SkinViewHolder(view, adRequestListener)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            // Stops any animation left on a row before the row is reused.
            holder.itemView.clearAnimation()
        } catch (e: Throwable) {
        }
    }

}
