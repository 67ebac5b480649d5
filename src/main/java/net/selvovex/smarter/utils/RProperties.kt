package net.selvovex.smarter.utils

import android.content.Context
import android.graphics.Typeface
import app.ui.util.FontUtils

/**
 * The application context, screen height, layout direction and game typeface, all read from
 * what MainApplication stores in FontUtils at start.
 */
object RProperties {

    @JvmStatic
    val contextOfApplication: Context
        get() = FontUtils.application

    /** The full display height in pixels. */
    @JvmStatic
    val height: Int
        get() = FontUtils.screenHeight

    @JvmStatic
    fun isRTL(): Boolean = FontUtils.isRtl

    @JvmStatic
    val monserratMediumFont: Typeface
        @JvmName("monserratMediumFont") get() = FontUtils.getTypeface()

    @JvmStatic
    fun getMonserratMediumFont(): Typeface = FontUtils.getTypeface()
}
