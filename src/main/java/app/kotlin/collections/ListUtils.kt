/*
 * Inline list builders and small list helpers, including a compaction that follows the same size
 * cases as the array conversions in ArrayUtils.
 */
package app.kotlin.collections

object ListUtils : CollectionUtils2() {
    @JvmStatic
    inline fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
        return if (elements.size == 0) {
            ArrayList()
        } else {
            ArrayList(elements.asList())
        }
    }

    inline fun <T> lastIndex(list: List<T>): Int {
        // An empty list gives -1.
        return list.size - 1
    }

    @JvmStatic
    inline fun <T> listOf(vararg elements: T): List<T> {
        // asList wraps the vararg array without copying, so the result is fixed-size.
        return if (elements.size > 0) elements.asList() else emptyList()
    }

    @JvmStatic
    inline fun <T> mutableListOf(vararg elements: T): ArrayList<T> {
        return if (elements.size == 0) {
            ArrayList()
        } else {
            ArrayList(elements.asList())
        }
    }

    fun <T> compactList(list: List<T>): List<T> {
        val size = list.size
        // Only the zero and one cases build a new list; with two or more elements the same
        // instance that was passed in is returned.
        return when (size) {
            0 -> emptyList()
            1 -> CollectionUtils2.singletonList2(list[0])
            else -> list
        }
    }

    fun throwIndexOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }
}
