/*
 * Shows a native ad row: binding applies default template styles and gives the ad to the layout's
 * TemplateView, ignoring the skin style, count and selection arguments.
 */
package net.selvovex.smarter.presentation.skins

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd

import net.selvovex.presenters.skins.SkinsItemViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.nativeads.NativeTemplateStyle

class SkinsNativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SkinsItemViewModel {


    override fun onBindSkin(skinStyle: Int, count: Int, isPrev: Boolean, isSelected: Boolean, nativeAd: Any) {
        val styles = NativeTemplateStyle.Builder().build()

        val template = itemView.findViewById<net.selvovex.smarter.business.customviews.nativeads.TemplateView>(R.id.my_template)
        template.setStyles(styles)
        // The item must be a NativeAd; any other object throws ClassCastException here.
        template.setNativeAd(nativeAd as NativeAd)
    }
}
