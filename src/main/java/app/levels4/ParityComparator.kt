/*
 * Orders IntPairs by second, ascending when parity is even and descending when it is odd,
 * including negative odd values.
 */
package app.levels4

import app.quiz.IntPair

class ParityComparator(val parity: Int) : Comparator<IntPair> {

    override fun compare(o1: IntPair, o2: IntPair): Int {
        return if (parity % 2 == 0) o1.second.compareTo(o2.second)
        else o2.second.compareTo(o1.second)
    }
}
