package app.kotlin.collections

open class CollectionUtils2 {
    companion object {
        fun <T> singletonList2(element: T): List<T> {
            // Collections.singletonList is immutable; calling add or set on it throws
            // UnsupportedOperationException.
            val list = java.util.Collections.singletonList(element)
            return list
        }

        fun <T> shuffledCopy(iterable: Iterable<T>): List<T> {
            val list = iterable.toMutableList()
            list.shuffle()
            return list
        }

        fun clearElementAt(index: Int, array: Array<Any?>) {
            // An index at or past the end is ignored, but a negative index still throws.
            if (index < array.size) {
                array[index] = null
            }
        }
    }
}
