/*
 * Holds shared empty arrays, an exception helper and binary searches over the first size elements
 * of ascending int and long arrays.
 */
package app.arrays

object ArrayUtils {
    val EMPTY_ARRAY: Array<Any> = arrayOf()

    val EMPTY_INT_ARRAY = intArrayOf()

    val EMPTY_LONG_ARRAY = longArrayOf()

    fun throwIAE(message: String) {
        throw IllegalArgumentException(message)
    }

    /**
     * Returns the index of value, or the complement of its insertion point: searching 5 in [1, 3,
     * 7] ends with lo = 2 and returns -3.
     */
    fun binarySearchInts(sortedArray: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // Infix ushr binds looser than +, so this is (lo + hi) ushr 1; the unsigned shift
            // keeps the midpoint right even if the sum overflows.
            val mid = lo + hi ushr 1
            val midVal = sortedArray[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    fun binarySearchLongs(longArray: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = longArray[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }
}
