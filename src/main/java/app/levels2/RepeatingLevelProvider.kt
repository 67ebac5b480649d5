/*
 * Supplies a fixed list of twelve drawable tiles for a 3×4 grid level, the same for every level.
 * Each entry pairs 1 with a drawable id in list order. The list repeats some drawables: repeat_6
 * appears three times; repeat_4, repeat_7 and repeat_8 twice each; repeat_1, repeat_2 and repeat_3
 * once.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class RepeatingLevelProvider : LevelDataSource {
    private val resourceIds = ArrayList<Int>()

    init {
        resourceIds.clear()
        resourceIds.add(R.drawable.repeat_1)
        resourceIds.add(R.drawable.repeat_2)
        resourceIds.add(R.drawable.repeat_3)
        resourceIds.add(R.drawable.repeat_4)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_7)
        resourceIds.add(R.drawable.repeat_8)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_4)
        resourceIds.add(R.drawable.repeat_6)
        resourceIds.add(R.drawable.repeat_7)
        resourceIds.add(R.drawable.repeat_8)
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val returningList: ArrayList<IntPair<Int, Int>> = arrayListOf()
        val intPair = getColumnsAndRows(level)
        val rows = intPair.first
        val cols = intPair.second
        // Output order matches resourceIds, and its twelve entries equal the 3×4 cell count from
        // getColumnsAndRows.
        for (number in resourceIds) {
            returningList.add(IntPair(1, number))
        }
        return returningList
    }

    /**
     * Returns the drawable id of repeat_1 for every level.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return R.drawable.repeat_1
    }

    /**
     * Every level, 1 to 5 and all others, gets 3 by 4.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> IntPair(3, 4)
            2 -> IntPair(3, 4)
            3 -> IntPair(3, 4)
            4 -> IntPair(3, 4)
            5 -> IntPair(3, 4)
            else -> IntPair(3, 4)
        }
    }
}
