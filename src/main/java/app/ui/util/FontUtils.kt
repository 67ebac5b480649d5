package app.ui.util

import android.app.Application
import android.content.Context
import android.graphics.Typeface

/**
 * Process-wide display facts and the app's text typeface. MainApplication sets application,
 * the screen size and the layout direction once at start.
 */
object FontUtils {

    lateinit var application: Application

    @JvmField
    var screenWidth = 0

    @JvmField
    var screenHeight = 0

    /** True when the app's layout direction is right-to-left. */
    @JvmField
    var isRtl = false

    @JvmStatic
    val context: Context
        get() = application

    @JvmStatic
    val appContext: Context
        get() = application

    /** The application, or null before MainApplication has set it. */
    @JvmStatic
    val contextOfApplication: Context?
        get() = if (::application.isInitialized) application else null

    /** The screen height in pixels, the span that bounce and drop heights are measured against. */
    @JvmStatic
    val dimension: Int
        get() = screenHeight

    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null

    /** The medium-weight sans-serif face that game texts use; made once and then reused. */
    @JvmStatic
    fun getTypeface(): Typeface {
        return regularTypeface ?: Typeface.create("sans-serif-medium", Typeface.NORMAL).also { regularTypeface = it }
    }

    @JvmStatic
    fun getBoldTypeface(): Typeface {
        return boldTypeface ?: Typeface.create(getTypeface(), Typeface.BOLD).also { boldTypeface = it }
    }
}
