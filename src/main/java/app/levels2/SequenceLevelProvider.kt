/*
 * Builds a grid in which four drawables appear in different counts, and remembers the one given
 * the most. generate derives four counts from the grid size and sorts them. It hands them out over
 * shuffled indices 0 to 3 of resourceIds, so only the first four entries are used. The drawable
 * given the largest count goes into lastValue, which getCorrectCountToWinRound returns, so that
 * answer reflects the latest generate call.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils
import net.selvovex.smarter.R

class SequenceLevelProvider : LevelDataSource {
    private val resourceIds = ArrayList<Int>()
    private var lastValue = 0

    init {
        resourceIds.clear()
        resourceIds.add(R.drawable.sequence_tile_1)
        resourceIds.add(R.drawable.sequence_tile_2)
        resourceIds.add(R.drawable.sequence_tile_3)
        resourceIds.add(R.drawable.sequence_tile_4)
        ValueUtils.addFourInts(R.drawable.sequence_tile_5, R.drawable.sequence_tile_6, R.drawable.sequence_tile_7, R.drawable.sequence_tile_8, resourceIds)
        resourceIds.add(R.drawable.sequence_tile_9)
        resourceIds.add(R.drawable.sequence_tile_10)
        resourceIds.add(R.drawable.sequence_tile_11)
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val returningList: ArrayList<IntPair<Int, Int>> = arrayListOf()
        val intPair = getColumnsAndRows(level)
        val rows = intPair.first
        val cols = intPair.second
        val size = rows * cols
        // Level 1 is 6×10, size 60, and 60 × 0.29 = 17.4. If randomInt adds 0, pairs is 17, child1
        // is 15, child2 is 16 and the remainder is 60 − 48 = 12.
        val pairs = (size * 0.29 + RandomUtils.randomInt(2)).toInt()
        val child1 = pairs - 2
        val child2 = pairs - 1
        val pos1 = 0
        val pos2 = 1
        val pos3 = 2
        val pos4 = 3
        val correctChildPositions = listOf(pos1, pos2, pos3, pos4)
        val shuffledChildPositions = correctChildPositions.shuffled()
        // The fourth count is whatever is left, so the four always add up to size.
        val childCounts = listOf(pairs, child1, child2, (size - pairs - child1 - child2))
        val correcrChildCounts = childCounts.sorted()
        // Counts are taken in order while tiles follow the shuffled positions, so the tile that
        // gets the largest count varies between calls.
        for ((countIndex, childPosition) in shuffledChildPositions.withIndex()) {
            val pairCount = correcrChildCounts[countIndex]
            for (index in 0 until pairCount) {
                // Entries come out grouped by drawable in shuffled-position order, and the list is
                // returned without a further shuffle.
                returningList.add(IntPair(pos2, resourceIds[childPosition]))
            }

            // the tile placed with the largest count is remembered
            if (pairCount == correcrChildCounts.last()) {
                lastValue = resourceIds[childPosition]
            }
        }
        return returningList
    }

    /**
     * A drawable id, or 0 if generate has not run yet.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return lastValue
    }

    /**
     * Levels 1 to 5 grow the grid; any other level, including 0, falls back to 4 by 7.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> IntPair(6, 10)
            2 -> IntPair(6, 11)
            3 -> IntPair(6, 12)
            4 -> IntPair(7, 13)
            5 -> IntPair(7, 13)
            else -> IntPair(4, 7)
        }
    }
}
