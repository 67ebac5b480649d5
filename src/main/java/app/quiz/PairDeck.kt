/*
 * Keeps two fixed lists of factor pairs and turns them into "AxB" strings for a requested level.
 * The init block fills firstPairs with 12 pairs whose products climb from 4 to 21, and secondPairs
 * with 11 pairs whose products climb from 21 to 36; (3, 7) is in both lists. getPairsForLevel
 * copies one list, appends a second copy of its last few pairs, orders the result with
 * SortComparator, and formats each pair.
 */
package app.quiz

import app.dispatch.SortComparator
import net.selvovex.entities.levels.RPairDouble as IntPair
import java.util.Collections

class PairDeck {
    /**
     * Both lists are public and mutable. getPairsForLevel only reads them, but subList throws
     * unless firstPairs has at least 5 entries and secondPairs at least 6.
     */
    val firstPairs = ArrayList<IntPair<Int, Int>>()
    val secondPairs = ArrayList<IntPair<Int, Int>>()
    init {
        val p2 = 2
        val p3 = 3
        val p4 = 4
        val p5 = 5
        val p6 = 6
        val p7 = 7
        val p8 = 8
        val p9 = 9
        val p11 = 11
        firstPairs.add(IntPair(p2, p2))
        firstPairs.add(IntPair(p2, p3))
        firstPairs.add(IntPair(p2, p4))
        firstPairs.add(IntPair(p3, p3))
        firstPairs.add(IntPair(p2, p5))
        firstPairs.add(IntPair(p3, p4))
        firstPairs.add(IntPair(p2, p7))
        firstPairs.add(IntPair(p3, p5))
        firstPairs.add(IntPair(p4, p4))
        firstPairs.add(IntPair(p3, p6))
        firstPairs.add(IntPair(p4, p5))
        firstPairs.add(IntPair(p3, p7))

        secondPairs.add(IntPair(p3, p7)) //21
        secondPairs.add(IntPair(p2, p11)) //22
        secondPairs.add(IntPair(p3, p8))  //24
        secondPairs.add(IntPair(p5, p5))  //25
        secondPairs.add(IntPair(p3, p9))  //27
        secondPairs.add(IntPair(p4, p7))  //28
        secondPairs.add(IntPair(p5, p6))  //30
        secondPairs.add(IntPair(p4, p8))  //32
        secondPairs.add(IntPair(p3, p11)) //33
        secondPairs.add(IntPair(p5, p7))  //35
        secondPairs.add(IntPair(p4, p9))  //36
    }

    /**
     * Levels 1 to 3 use firstPairs and level 4 uses secondPairs. Any other value, including 5, 0
     * or a negative number, takes the else branch. Level 1 gives 12 + 4 = 16 strings, and every
     * other level gives 17.
     */
    fun getPairsForLevel(level: Int): ArrayList<String> {
        var newList: ArrayList<IntPair<Int, Int>> = ArrayList()
        var strings: ArrayList<String> = ArrayList()
        when (level) {
            1 -> {
                newList = ArrayList(firstPairs)
                // The repeated tail here is (4,4), (3,6), (4,5) and (3,7). newList is a copy, so
                // sorting it leaves firstPairs unchanged.
                val longs = firstPairs.subList(firstPairs.size - 4, firstPairs.size)
                newList.addAll(longs)
                Collections.sort(newList, SortComparator(7))
            }
            2 -> {
                newList = ArrayList(firstPairs)
                val longs2 = firstPairs.subList(firstPairs.size - 5, firstPairs.size)
                newList.addAll(longs2)
                Collections.sort(newList, SortComparator(6))
            }
            3 -> {
                newList = ArrayList(firstPairs)
                val longs3 = firstPairs.subList(firstPairs.size - 5, firstPairs.size)
                newList.addAll(longs3)
                Collections.sort(newList, SortComparator(4))
            }
            4 -> {
                newList = ArrayList(secondPairs)
                // The repeated tail is (4,7), (5,6), (4,8), (3,11), (5,7) and (4,9).
                val longs4 = secondPairs.subList(secondPairs.size - 6, secondPairs.size)
                newList.addAll(longs4)
                Collections.sort(newList, SortComparator(5))
            }
            else -> {
                newList = ArrayList(secondPairs)
                val longs5 = secondPairs.subList(secondPairs.size - 6, secondPairs.size)
                newList.addAll(longs5)
                Collections.sort(newList, SortComparator(8))
            }
        }
        for (pair in newList) {
            // (3, 4) becomes "3x4".
            strings.add(pair.first.toString() + "x" + pair.second.toString())
        }
        return strings
    }
}
