/*
 * Holds one payload whose shape depends on kind: an IntArray that grows as fixed-width int groups
 * are appended and can be sorted in place, or an ArrayList capped by count. For the array kinds,
 * count is the number of ints used, so the append methods advance it and sortRange works on
 * offsets below it. For the list kind, count is the cap that replaceAssignments applies. snapshot
 * and replaceAssignments lock the same monitor, so a copy cannot run between the clear and the
 * addAll.
 */
package app.util

import android.util.Log
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

/**
 * The kind picks what data holds, and each method casts data to its own type. Shown kinds: 10 is
 * an IntArray of int groups, 7 a capped ArrayList.
 */
class DataHolder {
    /**
     * Starts empty with room for count ints, and count is reset to 0 because it tracks used ints,
     * not capacity.
     */
    constructor(count: Int) {
        this.kind = 10
        this.count = 0
        this.data = IntArray(count)
    }

    constructor(data: Any?, count: Int, kind: Int) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    constructor(count: Int, data: Any?, kind: Int) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    /**
     * This is the list kind, where 128 is the most entries replaceAssignments keeps.
     */
    constructor() {
        this.kind = 7
        this.count = 128
        this.data = ArrayList<Any?>()
    }

    val kind: Int
    var count: Int
    var data: Any?

    @Synchronized
    fun snapshot(): List<Any> {
        return Collections.unmodifiableList(ArrayList<Any>(data as ArrayList<Any>))
    }

    fun appendTriplet(start: Int, end: Int, value: Int) {
        val totalLength = count + 3
        var data = data as IntArray

        // Doubles the array when the new group would reach its end: with size 8 and count 6, the
        // new length 9 grows the array to 16. Storing it back in this.data lets later calls see
        // the larger array.
        if (totalLength >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
            this.data = data
        }
        // The first two ints are shifted by value, while the third keeps value unchanged.
        data[count + 0] = start + value
        data[count + 1] = end + value
        data[count + 2] = value

        count = totalLength
    }

    fun appendQuad(start: Int, end: Int, value: Int, reset: Int) {
        val totalLength = count + 4
        var data = data as IntArray

        if (totalLength >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
            this.data = data
        }
        data[count + 0] = start
        data[count + 1] = end
        data[count + 2] = value
        data[count + 3] = reset

        count = totalLength
    }

    /**
     * @param lower The lower bound of the range to sort.
     * @param upper The upper bound of the range to sort.
     */
    fun sortRange(lower: Int, upper: Int) {
        // Both bounds are offsets of triplet starts, and upper is inclusive because it is also the
        // pivot's offset.
        if (lower >= upper) return

        val pivot = upper

        var i = lower - 3
        var j = lower

        while (j < upper) {
            val values = data as IntArray
            // Orders triplets by the first int, then by the second on ties, and the third int
            // moves along with its group.
            if (values[j] < values[pivot] || (values[j] == values[pivot] && values[j + 1] <= values[pivot + 1])) {
                i += 3
                swapTriplets(i, j)
            }
            j += 3
        }
        // Places the pivot at i + 3, right after the last group that sorted before it, so the left
        // part ends at i and the right part starts at i + 6.
        swapTriplets(i + 3, upper)
        sortRange(lower, i)
        sortRange(i + 6, upper)
    }

    fun swapTriplets(t1: Int, t2: Int) {
        val data = data as IntArray

        var temp = data[t1]
        data[t1] = data[t2]
        data[t2] = temp

        temp = data[t1 + 1]
        data[t1 + 1] = data[t2 + 1]
        data[t2 + 1] = temp

        temp = data[t1 + 2]
        data[t1 + 2] = data[t2 + 2]
        data[t2 + 2] = temp
    }

    @Synchronized
    fun replaceAssignments(list: List<Any?>): Boolean {
        (data as ArrayList<Any?>).clear()
        var list = list
        // Keeps only the first count entries, so with count 128 a list of 130 is cut to 128.
        if (list.size > count) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + count, null)
            list = list.subList(0, count)
        }
        // ArrayList.addAll returns false when nothing was added, as with an empty list.
        return (data as ArrayList<Any?>).addAll(list)
    }

    override fun toString(): String {
        return when (kind) {
            13 -> "ExistenceFilter{" +
                    "count=" + count +
                    ", unchangedNames=" + data +
                    '}'
            else -> super.toString()
        }
    }
}
