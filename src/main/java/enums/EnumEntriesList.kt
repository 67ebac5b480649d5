/*
 * Read-only list over an enum's constants that answers membership and index lookups by ordinal
 * instead of scanning.
 */
package enums

import app.kotlin.collections.AbstractEnumList
import app.kotlin.collections.ListChecks
import java.io.Serializable

/**
 * Contains all enum constants in their declaration order.
 */
class EnumEntriesList<T : Enum<T>>(
    val entries: Array<T>,
) : AbstractEnumList<T>(), EnumEntries<T>, Serializable {
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    override val size: Int get() = entries.size
    /**
     * An element sits at its own ordinal. The identity check rejects a constant whose ordinal is
     * in range but which is not in this array.
     */
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element
    override fun get(index: Int): T {
        ListChecks.checkElementIndex(index, entries.size)
        return entries[index]
    }
    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    /**
     * Each constant appears once, so the first and last index agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
