package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class GridCellPlanner : LevelDataSource {
    val faceDownImage: Int = ThemeResources.colorCardBack
    val faceUpImage: Int = ThemeResources.colorSurface

    /**
     * The first getCorrectCountToWinRound(level) cells are face-down and the rest are face-up. second is the
     * cell index, unique from 0 up to the cell count. Level 1: 5*8 = 40 cells, 0..6 face-down,
     * 7..39 face-up. If the count exceeds the cell count, only face-down entries are produced.
     */
    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val result = ArrayList<IntPair<Int, Int>>()
        val direction = getCorrectCountToWinRound(level)
        val dimension = getColumnsAndRows(level)
        val nodes = dimension.first * dimension.second
        for (index in 0 until direction) {
            result.add(IntPair(faceDownImage, index))
        }
        for (index in direction until nodes) {
            result.add(IntPair(faceUpImage, index))
        }
        return result
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return when (level) {
            1 -> 7
            2 -> 7
            3 -> 8
            4 -> 8
            5 -> 9
            6 -> 12
            else -> 12
        }
    }

    /**
     * Every level currently gives 5x8 = 40 cells.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> IntPair(5, 8)
            2 -> IntPair(5, 8)
            3 -> IntPair(5, 8)
            4 -> IntPair(5, 8)
            5 -> IntPair(5, 8)
            6 -> IntPair(5, 8)
            else -> IntPair(5, 8)
        }
    }

}
