/*
 * Static helpers for small lists and arrays, callable from Java through @JvmStatic: one-element
 * immutable lists, a shuffled copy, and nulling an array slot.
 */
package app.kotlin.collections

open class CollectionUtils2 {
    companion object {
        @JvmStatic
        fun <T> singletonList2(element: T): List<T> {
            val list = java.util.Collections.singletonList(element)
            return list
        }

        @JvmStatic
        fun <T> shuffledCopy(iterable: Iterable<T>): List<T> {
            // Copying first leaves the source iterable's order untouched; only the returned list
            // is shuffled.
            val list = iterable.toMutableList()
            list.shuffle()
            return list
        }

        /** A one-element list that cannot be changed. */
        @JvmStatic
        fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)

        /** A read-only copy of the items in iteration order. */
        @JvmStatic
        fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

        @JvmStatic
        fun clearElementAt(index: Int, array: Array<Any?>) {
            // Indices at or past the end are ignored.
            if (index < array.size) {
                array[index] = null
            }
        }
    }
}
