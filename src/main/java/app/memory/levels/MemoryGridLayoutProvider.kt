/*
 * Supplies a fixed 4-by-4 tile layout for a memory grid level, pairing each tile colour with 0.
 * generate asks the two lookup methods for the card-back count and the grid size, so changing
 * either method changes how many tiles of each colour it returns.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class MemoryGridLayoutProvider : LevelDataSource {

    private val lockedIcon = ThemeResources.colorCardBack
    private val defaultIcon = ThemeResources.colorOnSurface

    /**
     * The first getCorrectCountToWinRound tiles take the card-back colour and the rest the surface colour, 16 in
     * total. For example, level 4 gives 7 and 9.
     */
    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val tiles = arrayListOf<IntPair<Int, Int>>()
        val rowCount = getCorrectCountToWinRound(level)
        val gridSize = getColumnsAndRows(level)

        repeat(rowCount) {
            tiles.add(IntPair(lockedIcon, 0))
        }
        // The start is the card-back count, so the two loops together fill exactly columns times
        // rows tiles.
        for (i in rowCount until gridSize.first * gridSize.second) {
            tiles.add(IntPair(defaultIcon, 0))
        }

        return tiles
    }

    /**
     * Levels 2 to 5 give 5, 6, 7 and 7. Level 1 and any other value, including 0 or negative ones,
     * fall back to 4.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return when (level) {
            2 -> 5
            3 -> 6
            4, 5 -> 7
            else -> 4
        }
    }

    /**
     * Both branches give 4 by 4, so every level gets 16 tiles.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1, 2, 3, 4, 5 -> IntPair(4, 4)
            else -> IntPair(4, 4)
        }
    }
}
