/*
 * Builds the color list for a round: 35 tiles, with a level-dependent number of them in the
 * correct color first and the rest in the wrong color. getCorrectCountToWinRound sets how many
 * tiles are correct, and the product of the two values from getColumnsAndRows sets the total.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class ColorLevelGenerator : LevelDataSource {
    val correctValue: Int = ThemeResources.colorCardBack
    val wrongValue: Int= ThemeResources.colorOnSurface

    /**
     * Levels 1 and 2 give 10, level 3 gives 11, level 5 gives 13, and every other level, including
     * 4 and 6, gives 12.
     */
    override fun getCorrectCountToWinRound(lvl: Int): Int {
        val col: Int
        when (lvl) {
            3 -> {
                col = 11
            }
            1, 2 -> {
                col = 10
            }
            5 -> {
                col = 13
            }
            else -> {
                col = 12
            }
        }
        return col
    }

    // Configure grid shape using level number only.
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        var row: Int
        var col: Int
        // Every branch, including the default, yields 5 rows by 7 columns, so every level has 35
        // tiles.
        when (level) {
            6 -> {
                row = 5
                col = 7
            }
            5 -> {
                row = 5
                col = 7
            }
            4 -> {
                row = 5
                col = 7
            }
            3 -> {
                row = 5
                col = 7
            }
            2 -> {
                row = 5
                col = 7
            }
            1 -> {
                row = 5
                col = 7
            }
            else -> {
                row = 5
                col = 7
            }
        }
        return IntPair(row, col)
    }

    /**
     * For example, level 3 gives 11 pairs of correctValue followed by 24 pairs of wrongValue, 35
     * in all. The list is not shuffled here, and the second value of every pair is 0.
     */
    override fun generate(lvl: Int): ArrayList<IntPair<Int, Int>> {
        val pairs = ArrayList<IntPair<Int, Int>>()
        val count1 = getCorrectCountToWinRound(lvl)
        val cols = getColumnsAndRows(lvl).first
        val count = cols * getColumnsAndRows(lvl).second
        val odd = 0
        var i = odd
        while (i < count1) {
            pairs.add(IntPair(correctValue, odd))
            i++
        }
        i = count1
        while (i < count) {
            pairs.add(IntPair(wrongValue, odd))
            i++
        }
        return pairs
    }
}
