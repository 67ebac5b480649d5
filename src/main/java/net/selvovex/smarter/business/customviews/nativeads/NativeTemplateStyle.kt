package net.selvovex.smarter.business.customviews.nativeads

import android.graphics.drawable.ColorDrawable

/**
 * Look of a TemplateView: the background of the whole template; built with Builder.
 */
class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {

    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable): Builder {
            mainBackgroundColor = color
            return this
        }

        fun build(): NativeTemplateStyle = NativeTemplateStyle(mainBackgroundColor)
    }
}
