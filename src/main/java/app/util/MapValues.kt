/*
 * Presents a map's values as a mutable collection backed by one of two map types, and the _Mode
 * set by each constructor decides which map every call reaches. Size, clear, contains and
 * iteration go straight to the backing map, so the view follows its changes and clearing the view
 * empties the map. add always throws. For the indexed map, removals call checkMutable before
 * anything changes.
 */
package app.util

import app.builders.IndexedIterator
import app.builders.IndexedMap
import app.kotlin.collections.BaseMutableCollection

class MapValues: BaseMutableCollection<Any?> {
    constructor(backing: LinkedMap) : super() {
        this._Mode = 0
        this.backing = backing
    }

    constructor(backing: IndexedMap) : super() {
        this._Mode = 1
        this.backing = backing
    }

    val backing: Any
    val _Mode: Int

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Bulk adds go to the base class only for the linked map, and the indexed map throws at
        // once.
        return when(_Mode) {
            0 -> super.addAll(elements)
            else -> throw UnsupportedOperationException()
        }
    }
    override val size: Int
        get() = when(_Mode) {
            0 -> (backing as LinkedMap).entryCount()
            else -> (backing as IndexedMap).length
        }

    override fun clear() {
        when(_Mode) {
            0 -> (backing as LinkedMap).clear()
            else -> (backing as IndexedMap).clear()
        }
    }

    override fun contains(element: Any?): Boolean {
        return when(_Mode) {
            0 -> (backing as LinkedMap).containsValue(element)
            else -> (backing as IndexedMap).containsValue(element)
        }
    }

    override fun isEmpty(): Boolean {
        return when(_Mode) {
            0 -> super.isEmpty()
            else -> (backing as IndexedMap).isEmpty()
        }
    }

    override fun iterator(): MutableIterator<Any?> {
        return when(_Mode) {
            // Each call builds a new iterator, and in the linked case it gets eight freshly made
            // Node cursors.
            0 -> SlotIterator(backing as LinkedMap, Array<NodeCursor>(8) { Node() })
            else -> IndexedIterator(backing as IndexedMap, 2)
        }
    }

    override fun remove(element: Any?): Boolean {
        return when(_Mode) {
            0 -> super.remove(element)
            else -> {
                val indexedMap: IndexedMap = backing as IndexedMap
                // The mutability check runs before the lookup, so a refused call never reaches
                // removeEntryAt.
                indexedMap.checkMutable()
                val index: Int = indexedMap.indexOfValue(element)
                // A negative index means the value is not in the map, so the call reports false
                // and removes nothing.
                if (index < 0) {
                    false
                } else {
                    indexedMap.removeEntryAt(index)
                    true
                }
            }
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return when(_Mode) {
            0 -> super.removeAll(elements)
            else -> {
                (backing as IndexedMap).checkMutable()
                super.removeAll(elements)
            }
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return when(_Mode) {
            0 -> super.retainAll(elements)
            else -> {
                (backing as IndexedMap).checkMutable()
                super.retainAll(elements)
            }
        }
    }
}
