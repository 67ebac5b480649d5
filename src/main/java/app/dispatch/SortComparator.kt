/*
 * Orders values by a rule chosen from caseIndex: ascending first component for 2 and 3, ascending
 * product of both components for 4 to 8, descending product for 9 to 13, newest file first for 15,
 * reverse file name for 17, and descending Long for any other index.
 */
package app.dispatch

import net.selvovex.entities.levels.RPairDouble as IntPair
import java.io.File

class SortComparator(
    val caseIndex: Int
) : Comparator<Any?> {

    override fun compare(p1: Any?, p2: Any?): Int = when (caseIndex) {
        // Only the first components count, so (3, x) sorts before (5, y) whatever x and y are.
        2, 3 -> {
            val a = p1 as IntPair<*, *>
            val b = p2 as IntPair<*, *>
            (a.first as Number).toInt().compareTo((b.first as Number).toInt())
        }

        // The Int products are compared in ascending order, so (2, 5) giving 10 sorts before (3,
        // 4) giving 12; products beyond the Int range wrap around.
        4, 5, 6, 7, 8 -> {
            val a = p1 as IntPair<*, *>
            val b = p2 as IntPair<*, *>
            ((a.first as Number).toInt() * (a.second as Number).toInt())
                .compareTo((b.first as Number).toInt() * (b.second as Number).toInt())
        }

        // b is compared to a here, so the order reverses and (3, 4) sorts before (2, 5).
        9, 10, 11, 12, 13 -> {
            val a = p1 as IntPair<*, *>
            val b = p2 as IntPair<*, *>
            ((b.first as Number).toInt() * (b.second as Number).toInt())
                .compareTo((a.first as Number).toInt() * (a.second as Number).toInt())
        }

        15 -> {
            val a = p1 as File
            val b = p2 as File
            // b is compared to a, so files with a later lastModified sort first.
            b.lastModified().compareTo(a.lastModified())
        }

        17 -> {
            val a = p1 as File
            val b = p2 as File
            // String compareTo is case-sensitive, and with b first, "b.txt" sorts before "a.txt".
            b.name.compareTo(a.name)
        }

        // Kind 27 and any kind without a branch of its own.
        else -> {
            // Both values must be Long; for example, 9 sorts before 4.
            val a = p1 as Long
            val b = p2 as Long
            b.compareTo(a)
        }

    }

}
