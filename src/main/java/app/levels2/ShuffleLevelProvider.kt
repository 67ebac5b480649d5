/*
 * Fills a 4×7 grid with three of five drawables, one of which appears more often than the other
 * two. generate shuffles resourceIds in place, so which drawables appear and which one leads
 * changes between calls. The leading drawable is stored in lastValue for
 * getCorrectCountToWinRound, so that answer follows the latest generate call.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class ShuffleLevelProvider : LevelDataSource {
    private val resourceIds = ArrayList<Int>()
    private var lastValue = 0

    init {
        resourceIds.clear()
        resourceIds.add(R.drawable.sequence_tile_1)
        resourceIds.add(R.drawable.sequence_tile_3)
        resourceIds.add(R.drawable.sequence_tile_8)
        resourceIds.add(R.drawable.sequence_tile_9)
        resourceIds.add(R.drawable.sequence_tile_11)
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        resourceIds.shuffle()
        // The lead shrinks as the level rises: 7, 6, 5, then 4 for every other level.
        val maxCount = when (level) {
            1 -> 7
            2 -> 6
            3 -> 5
            else -> 4
        }
        val returningList: ArrayList<IntPair<Int, Int>> = arrayListOf()
        val intPair = getColumnsAndRows(level)
        val rows = intPair.first
        val cols = intPair.second
        val size = rows * cols
        // Level 1: (28 − 7) / 3 = 7, so the first drawable gets 14 and the others 7 each, 28 in
        // all. Level 2: 22 / 3 = 7, giving 13 + 7 + 7 = 27.
        val defaultChildCount = (size - maxCount) / 3
        // the first tile gets maxCount more copies than the other two
        for (i in 0 until defaultChildCount + maxCount) {
            returningList.add(IntPair(1, resourceIds[0]))
        }
        for (i in 0 until defaultChildCount) {
            returningList.add(IntPair(1, resourceIds[1]))
        }
        for (i in 0 until defaultChildCount) {
            returningList.add(IntPair(1, resourceIds[2]))
        }
        // What integer division drops goes to the first drawable, so at level 2 it reaches 14 and
        // the lead exceeds maxCount by one.
        val leftOverChildCount = size - returningList.size
        if (leftOverChildCount > 0) {
            for (i in 0 until leftOverChildCount) {
                returningList.add(IntPair(1, resourceIds[0]))
            }
        }
        // getCorrectCountToWinRound reports the majority tile.
        lastValue = resourceIds[0]
        // Shuffled so the tiles land in random grid positions.
        returningList.shuffle()
        return returningList
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return lastValue
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> IntPair(4, 7)
            2 -> IntPair(4, 7)
            3 -> IntPair(4, 7)
            4 -> IntPair(4, 7)
            5 -> IntPair(4, 7)
            else -> IntPair(4, 7)
        }
    }
}
