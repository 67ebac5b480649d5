/*
 * Keeps the current native ad and ties the frame's visibility to it: setNativeAd stores the ad and
 * shows the frame, destroyNativeAd drops it and hides the frame again. setStyles keeps the style
 * and, when it carries a colour, makes that the background.
 */
package net.selvovex.smarter.business.customviews.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Frame that shows one native ad with a NativeTemplateStyle; it stays hidden until an ad is set.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only through setNativeAd and destroyNativeAd, so the ad and the visibility change
     * together.
     */
    var nativeAd: NativeAd? = null
        private set

    private var styles: NativeTemplateStyle? = null

    init {
        visibility = View.GONE
    }

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
        // A style with no colour leaves the current background as it is.
        styles.mainBackgroundColor?.let { background = it }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        visibility = View.VISIBLE
    }

    fun destroyNativeAd() {
        nativeAd = null
        visibility = View.GONE
    }
}
