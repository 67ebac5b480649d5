/*
 * Maps category ids to localized wheel titles, and completion percentages or daily status to
 * drawable resource ids, for the category wheel. Each function is a pure lookup with no shared
 * state, and strings are resolved through RStringUtils at call time.
 */
package net.selvovex.smarter.presentation.category.wheel

import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

object CategoryWheelMapper {

    /**
     * Id 8 has no branch, so it returns an empty string like any unknown id. Id 10 uses the
     * category_multiplayer string rather than a category_wheel_ one.
     */
    fun getWheelTitle(categoryId: Int): String {
        return when (categoryId) {
            1 -> RStringUtils.getString(R.string.category_wheel_accuracy)
            2 -> RStringUtils.getString(R.string.category_wheel_attention_to_details)
            3 -> RStringUtils.getString(R.string.category_wheel_multitasking)
            4 -> RStringUtils.getString(R.string.category_wheel_dexterity)
            5 -> RStringUtils.getString(R.string.category_wheel_logic)
            6 -> RStringUtils.getString(R.string.category_wheel_math)
            7 -> RStringUtils.getString(R.string.category_wheel_memory)
            9 -> RStringUtils.getString(R.string.category_wheel_color_coordination)
            10 -> RStringUtils.getString(R.string.category_multiplayer)
            11 -> RStringUtils.getString(R.string.category_wheel_daily)
            12 -> RStringUtils.getString(R.string.category_wheel_all_levels)
            else -> ""
        }
    }

    /**
     * Thresholds are strict and checked from the top. 100 gives the 100 bulb, 79 to 99 the 85
     * bulb, 60 the 75 bulb, 38 the 50 bulb, 20 the 25 bulb and 2 the 10 bulb. 1, 0 or any negative
     * value gives the 0 bulb.
     */
    fun getWheelBackgroundBasedOnPercentage(percentage: Int) = when {
        percentage > 99 -> R.drawable.ic_bulb_100_percent
        percentage > 78 -> R.drawable.ic_bulb_85_percent
        percentage > 59 -> R.drawable.ic_bulb_75_percent
        percentage > 37 -> R.drawable.ic_bulb_50_percent
        percentage > 19 -> R.drawable.ic_bulb_25_percent
        percentage > 1 -> R.drawable.ic_bulb_10_percent
        else -> R.drawable.ic_bulb_0_percent
    }

    /** The older wheel's name for getWheelBackgroundBasedOnPercentage (ui.level.ImageStateUpdater). */
    @JvmStatic
    fun iconFor(percentage: Int) = getWheelBackgroundBasedOnPercentage(percentage)

    /**
     * The checked calendar is returned only when every daily is complete; otherwise the plain
     * calendar is returned.
     */
    fun getWheelDaily(isAllDailyComplete: Boolean) = if (isAllDailyComplete) R.drawable.ic_calendar_check_new else R.drawable.ic_calendar_new
}
