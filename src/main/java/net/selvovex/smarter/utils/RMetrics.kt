package net.selvovex.smarter.utils

import app.ui.util.DimensionUtils

/** Density conversions; see DimensionUtils. */
object RMetrics {

    /** dp to whole pixels with the display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = DimensionUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp.toFloat())
}
