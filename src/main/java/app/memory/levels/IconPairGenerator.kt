/*
 * Spreads five random picks over a fixed set of integer values and returns each value paired with
 * how often it was picked, so the counts add up to 5 and values never picked come back with 0.
 */
package app.memory.levels

import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils

object IconPairGenerator {

    @JvmStatic
    fun randomIconCounts(): ArrayList<IntPair<Int, Int>> {
        val intList = mutableListOf<Int>()
        ValueUtils.addFourInts(
            2131166330,
            2131166332,
            2131166321,
            2131166123,
            intList
        )
        intList.add(2131166331)

        // Every value starts at 0 so that it still appears in the result when no pick lands on it.
        val keyCount = HashMap<Int, Int>()
        for (i in intList) {
            keyCount[i] = 0
        }

        val list = arrayListOf<IntPair<Int, Int>>()
        repeat(5) {
            val index = RandomUtils.randomInt(0, keyCount.size - 1)
            keyCount[intList[index]] = keyCount[intList[index]]!! + 1
        }

        // The pairs come out in HashMap order, which need not match the order the values were
        // added in.
        for ((k, v) in keyCount) {
            list.add(IntPair(k, v))
        }
        return list
    }
}
