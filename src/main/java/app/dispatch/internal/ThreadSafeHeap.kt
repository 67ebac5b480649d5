/*
 * A binary min-heap kept in an array, where each node records its owning heap and its current
 * index so it can be removed without a search. Adding places the node at the end and sifts it up.
 * Removal moves the last element into the hole and sifts it up or down. The size lives in a
 * volatile field written through an atomic field updater, and add and remove lock on the heap
 * instance.
 */
package app.dispatch.internal

import app.coroutine.ThreadSafeHeapNode
import app.coroutine.ThreadSafeHeapOwner
import java.util.Arrays
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ThreadSafeHeap<T> where T : ThreadSafeHeapNode, T : Comparable<T> {
    // Accessed through [sizeUpdater], which looks the field up by this name
    @Volatile
    private var `_size$volatile`: Int = 0

    private val size: Int
        get() = sizeUpdater.get(this)

    /**
     * Adds a new item to the heap.
     *
     * @param node Node to insert.
     */
    @Synchronized
    fun add(node: T) {
        // remove checks this ownership later: a node whose heap is null is treated as already
        // removed.
        node.heap = this as ThreadSafeHeapOwner
        val current = items
        // Storage starts at four slots and doubles when full, for example from 4 to 8 when a fifth
        // node arrives.
        val items: Array<T?> = if (current == null) {
            @Suppress("UNCHECKED_CAST")
            (arrayOfNulls<ThreadSafeHeapNode>(4) as Array<T?>).also { this.items = it }
        } else if (size >= current.size) {
            Arrays.copyOf(current, size * 2).also { this.items = it }
        } else {
            current
        }
        val index: Int = size
        sizeUpdater.set(this, index + 1)
        items[index] = node
        node.index = index
        siftUp(index)
    }

    /**
     * Removes the specified node from the heap. No-op if the node is already removed.
     */
    fun remove(node: T) {
        synchronized(this) {
            if (node.heap == null) return /* already removed */
            val index = node.index

            removeAt(index)
        }
    }

    fun removeAt(index: Int): T {
        var index = index
        val items = items!!
        sizeUpdater.set(this, size - 1)
        // When the removed slot is not the last, the last node is swapped into it and moves up if
        // smaller than its parent, otherwise down toward its smaller child. Example: removing
        // index 1 at size 5 swaps in index 4, leaves size 4 and compares with parent index 0.
        if (index < size) {
            swap(index, size)
            val j = (index - 1) / 2
            if (index > 0 && items[index]!! < items[j]!!) {
                swap(index, j)
                siftUp(j)
            } else {
                while (true) {
                    val left = 2 * index + 1
                    if (left >= size) break
                    val right = left + 1
                    val minChild = if (right < size && items[right]!! < items[left]!!) right else left
                    if (items[index]!! <= items[minChild]!!) break
                    swap(index, minChild)
                    index = minChild
                }
            }
        }

        // After the swap, the removed node sits at the slot equal to the new size; that slot is
        // cleared and the node is detached.
        val result = items[size]!!
        result.heap = null
        result.index = -1
        items[size] = null
        return result
    }

    fun siftUp(index: Int) {
        var index = index
        while (index > 0) {
            // The parent of index i is (i - 1) / 2, so 5 maps to 2 and 2 maps to 0; the loop stops
            // once the parent is no larger.
            val parentIndex = (index - 1) / 2
            if (items!![parentIndex]!! <= items!![index]!!) break
            swap(index, parentIndex)
            index = parentIndex
        }
    }

    fun swap(i: Int, j: Int) {
        val items = items!!
        val fi = items[j]!!
        val fj = items[i]!!
        items[i] = fi
        items[j] = fj
        // Indices are updated along with the slots, so each node's index keeps matching its
        // position for later removal.
        fi.index = i
        fj.index = j
    }

    @JvmField
    var items: Array<T?>? = null

    companion object {
        @JvmField
        val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap::class.java, "_size\$volatile")
    }
}
