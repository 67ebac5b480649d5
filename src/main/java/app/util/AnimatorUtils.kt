package app.util

import android.util.Log
import android.util.Pair

/**
 * Short steps that many callers repeat: finishing a built text, adding to a list and moving on,
 * and adding to a list and pairing two lists.
 */
object AnimatorUtils {

    /** Appends separator and value to the text built so far and returns the whole text. */
    @JvmStatic
    fun format(value: Int, separator: String, builder: StringBuilder): String = builder.append(separator).append(value).toString()

    @JvmStatic
    fun appendResult(value: Int, separator: String, builder: StringBuilder): String = format(value, separator, builder)

    @JvmStatic
    fun appendAndBuild(value: Int, separator: String, builder: StringBuilder): String = format(value, separator, builder)

    /** The three parts written one after the other, e.g. ("7", ":", "05") gives "7:05". */
    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

    @JvmStatic
    fun join(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

    @JvmStatic
    fun joinHeader(first: String, second: String): String = first + second

    /** Adds value to list and returns the next index, index + step. */
    @JvmStatic
    fun <T> addAndAdvance(value: T, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(value)
        return index + step
    }

    @JvmStatic
    fun <T> addAndStep(value: T, list: MutableList<T>, index: Int, step: Int): Int = addAndAdvance(value, list, index, step)

    /** Adds item to list, then pairs first with second. */
    @JvmStatic
    fun <T> addAndPair(list: MutableList<T>, item: T, first: Any?, second: Any?): Pair<Any?, Any?> {
        list.add(item)
        return Pair(first, second)
    }

    @JvmStatic
    fun <T> appendAndPair(list: MutableList<T>, item: T, first: Any?, second: Any?) = addAndPair(list, item, first, second)

    @JvmStatic
    fun <T> partitionPair(list: MutableList<T>, item: T, first: Any?, second: Any?) = addAndPair(list, item, first, second)

    @JvmStatic
    fun <T> pairUp(list: MutableList<T>, item: T, first: Any?, second: Any?) = addAndPair(list, item, first, second)

    /** Logs prefix and message as an error under tag; returns what Log.e returns. */
    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String): Int = Log.e(tag, prefix + message)
}
