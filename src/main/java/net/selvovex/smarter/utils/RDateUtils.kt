package net.selvovex.smarter.utils

import app.ui.util.ScoreFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats dates, countdown times and accuracies for display and logs. */
object RDateUtils {

    /** A countdown or best time in milliseconds, e.g. 12345 gives "12.35s". */
    @JvmStatic
    fun formatCountdown(millis: Long): String = ScoreFormatter.formatTime(millis)

    /** An accuracy in percent, e.g. 97.5 gives "97.50%". */
    @JvmStatic
    fun formatAccuracy(accuracy: Double): String = ScoreFormatter.formatScore(accuracy)

    /** A point in time as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    @JvmStatic
    fun formatDate(timeInMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeInMillis))
}
