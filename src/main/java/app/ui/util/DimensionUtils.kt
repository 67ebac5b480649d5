package app.ui.util

import android.content.res.Resources
import android.util.DisplayMetrics
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Converts dp and sp sizes to whole pixels with the display's density, and measures distances
 * between points.
 */
object DimensionUtils {

    private val metrics: DisplayMetrics
        get() = FontUtils.contextOfApplication?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

    /** dp to pixels, rounded to the nearest whole pixel. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * metrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Float): Int = dpToPx(dp)

    /** Same as dpToPx: the argument is a size in dp, the result its pixels. */
    @JvmStatic
    fun toDp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun convertDpToPx(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun convertDpToPixel(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPixels(dp: Float): Int = dpToPx(dp)

    /** sp to pixels with the scaled density, which follows the user's font size setting. */
    @JvmStatic
    fun convertSpToPixel(sp: Float): Int = (sp * metrics.scaledDensity).roundToInt()

    /** The straight-line distance between (x1, y1) and (x2, y2). */
    @JvmStatic
    fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Double {
        val dx = (x2 - x1).toDouble()
        val dy = (y2 - y1).toDouble()
        return sqrt(dx * dx + dy * dy)
    }
}
