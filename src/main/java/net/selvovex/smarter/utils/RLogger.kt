package net.selvovex.smarter.utils

import android.util.Log

/** Writes the app's debug lines and caught exceptions to the Android log. */
object RLogger {

    private const val TAG = "Smarter"

    @JvmStatic
    fun v(message: String?) {
        Log.v(TAG, message ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun printException(t: Throwable?, where: String?, important: Boolean = false) {
        if (important) Log.e(TAG, where ?: "", t) else Log.w(TAG, where ?: "", t)
    }
}
