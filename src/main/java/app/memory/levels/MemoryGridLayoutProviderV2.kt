/*
 * Same layout scheme on a 5-by-7 grid of 35 tiles: getCorrectCountToWinRound(level) card-back
 * tiles come first, the rest take the surface colour, and each colour is paired with 0.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class MemoryGridLayoutProviderV2 : LevelDataSource {

    private val lockedIcon = ThemeResources.colorCardBack
    private val defaultIcon = ThemeResources.colorOnSurface

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val tiles = arrayListOf<IntPair<Int, Int>>()
        val rowCount = getCorrectCountToWinRound(level)
        val gridSize = getColumnsAndRows(level)

        repeat(rowCount) {
            tiles.add(IntPair(lockedIcon, 0))
        }
        for (i in rowCount until gridSize.first * gridSize.second) {
            tiles.add(IntPair(defaultIcon, 0))
        }

        return tiles
    }

    /**
     * Levels 2 to 5 give 7 to 10, and any other level gives 6. Level 5, for example, yields 10
     * card-back and 25 surface tiles.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return when (level) {
            2 -> 7
            3 -> 8
            4 -> 9
            5 -> 10
            else -> 6
        }
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            // Every branch returns 5 by 7, so the level number never changes the grid size.
            1, 2, 3, 4, 5, 6 -> IntPair(5, 7)
            else -> IntPair(5, 7)
        }
    }
}
