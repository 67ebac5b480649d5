/*
 * Array helpers: membership tests that compare with ==, a bracketed comma-joined string form, a
 * random pick, and conversions of int, long and object arrays into lists. All three list
 * conversions branch on size. An empty array gives emptyList, one element goes through
 * CollectionUtils2.singletonList2, and anything longer is copied into a new ArrayList. Callers
 * therefore get different list types by size and should treat every result as read-only.
 */
package app.kotlin.collections

import kotlin.random.Random

object ArrayUtils {
    fun containsInt(array: IntArray, element: Int): Boolean {
        for (item in array) {
            if (element == item) return true
        }

        return false
    }

    fun containsLong(array: LongArray, element: Long): Boolean {
        for (item in array) {
            if (element == item) return true
        }

        return false
    }

    /**
     * Uses ==, so a null element matches a null item, and other items are compared with equals.
     */
    fun containsElement(array: Array<Any?>, element: Any?): Boolean {
        for (item in array) {
            if (element == item) return true
        }

        return false
    }

    fun arrayToString(array: Array<Any?>): String {
        val builder = StringBuilder()
        builder.append("[")
        var count = 0
        for (element in array) {
            // The comma goes before every element except the first, with no space, so [1, null]
            // becomes "[1,null]" and an empty array gives "[]".
            if (++count > 1) {
                builder.append(",")
            }
            builder.append(element)
        }
        builder.append("]")
        return builder.toString()
    }

    fun randomElement(array: IntArray, random: Random): Int {
        if (array.size == 0) {
            throw NoSuchElementException("Array is empty.")
        } else {
            // nextInt(size) returns 0 to size - 1, so the index is always in range.
            return array[random.nextInt(array.size)]
        }
    }

    fun toIntList(array: IntArray): List<Int> {
        val size = array.size
        return when (size) {
            0 -> emptyList()
            1 -> CollectionUtils2.singletonList2(array[0])
            else -> {
                val list: MutableList<Int> = ArrayList(array.size)
                val values = array
                val length = array.size
                var index = 0
                while (index < length) {
                    val value = values[index]
                    list.add(value)
                    ++index
                }
                list
            }
        }
    }

    fun toLongList(array: LongArray): List<Long> {
        return when (array.size) {
            0 -> emptyList()
            1 -> CollectionUtils2.singletonList2(array[0])
            else -> {
                val list: MutableList<Long> = ArrayList(array.size)
                val values = array
                val length = array.size
                var index = 0
                while (index < length) {
                    val value = values[index]
                    list.add(value)
                    ++index
                }
                list
            }
        }
    }

    fun toObjectList(array: Array<Any?>): List<Any?> {
        // In the two-or-more case the ArrayList copies the asList view, so later writes to the
        // array do not show in the returned list.
        return when (array.size) {
            0 -> emptyList()
            1 -> CollectionUtils2.singletonList2(array[0])
            else -> ArrayList<Any?>(array.asList())
        }
    }
}
