/*
 * Row holder that fills its template view with a native ad delivered through the ResultCallback.
 */
package skins

import net.selvovex.smarter.business.customviews.nativeads.NativeTemplateStyle
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.nativeads.TemplateView
import app.rx.functions.ResultCallback

class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ResultCallback {

    override fun onResult(requestID: Int, nativeAd: Any, success: Boolean) {
        val styles = NativeTemplateStyle.Builder().build()
        val template = itemView.findViewById<TemplateView>(R.id.my_template)
        template.setStyles(styles)
        // requestID and success are not read; nativeAd must be a NativeAd or the cast throws, and
        // a fresh default style is applied before the ad.
        template.setNativeAd((nativeAd as NativeAd))
    }
}
