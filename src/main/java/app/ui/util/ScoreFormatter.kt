package app.ui.util

import java.text.NumberFormat
import java.util.Locale

/** Formats scores, times and amounts the way the result and leaderboard screens show them. */
object ScoreFormatter {

    /** Milliseconds as seconds with two decimals, e.g. 12345 gives "12.35s". */
    @JvmStatic
    fun formatTime(millis: Long): String = String.format(Locale.US, "%.2fs", millis / 1000.0)

    @JvmStatic
    fun formatMilliseconds(millis: Long): String = formatTime(millis)

    @JvmStatic
    fun formatCountdown(millis: Long): String = formatTime(millis)

    /** An accuracy in percent with two decimals, e.g. 97.5 gives "97.50%". */
    @JvmStatic
    fun formatScore(accuracy: Double): String = String.format(Locale.US, "%.2f%%", accuracy)

    @JvmStatic
    fun formatAccuracy(accuracy: Double): String = formatScore(accuracy)

    /** The accuracy with two decimals, put into the string resource resId. */
    @JvmStatic
    fun format(accuracy: Float, resId: Int, @Suppress("UNUSED_PARAMETER") label: String): String =
        StringResources.format(resId, String.format(Locale.US, "%.2f", accuracy))

    @JvmStatic
    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)

    /** A whole number with grouping separators, e.g. 1200000 gives "1,200,000". */
    @JvmStatic
    fun formatLong(value: Long): String = NumberFormat.getIntegerInstance(Locale.US).format(value)

    @JvmStatic
    fun formatMoney(amount: Long): String = formatLong(amount)

    @JvmStatic
    fun formatMoney(amount: Int): String = formatLong(amount.toLong())

    @JvmStatic
    fun formatMoney(amount: Double): String = formatLong(amount.toLong())
}
