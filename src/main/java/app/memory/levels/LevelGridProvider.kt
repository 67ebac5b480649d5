/*
 * Builds the flat list of cell values for a fixed 7-by-8 grid, with the cards to find first and
 * the filler cells after them. Each pair holds a theme colour and a tag of 0.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class LevelGridProvider : LevelDataSource {
    val baseCount = ThemeResources.colorCardBack
    val extraCount = ThemeResources.colorOnSurface


    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {

        val list = ArrayList<IntPair<Int, Int>>()
        // For example, level 3 gives 9 baseCount cells followed by 56 - 9 = 47 extraCount cells;
        // levels outside 1 to 5 give 6 and 50.
        val cardCount = getCorrectCountToWinRound(level)
        val columns = getColumnsAndRows(level).first
        val rows = getColumnsAndRows(level).second
        val totalCount = columns * rows

        val tag = 0

        for (i in 0 until cardCount) {
            list.add(IntPair(baseCount, tag))
        }

        var index = cardCount
        while (index < totalCount) {
            list.add(IntPair(extraCount, tag))
            index++
        }

        return list
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return IntPair(7, 8)
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return when (level) {
            1 -> 7
            2 -> 8
            3 -> 9
            4 -> 10
            5 -> 11
            else -> 6
        }
    }
}
