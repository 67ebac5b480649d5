/*
 * Builds the cell list for a board of 4 by 7 on every level. The first N cells, where N grows with
 * the level, carry the highlight colour and the remaining cells the fill colour, each paired with
 * its position index.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources

class LevelChoiceGenerator: LevelDataSource {

    /**
     * Both colours are read from ThemeResources once, when the generator is constructed.
     */
    val highlightId = ThemeResources.colorCardBack
    val fillId = ThemeResources.colorOnSurface

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {

        val result = ArrayList<IntPair<Int, Int>>()

        val counter = getCorrectCountToWinRound(level)


        // This is always 28, since every level maps to 4 and 7. Level 5, for example, gives 7
        // highlighted pairs (positions 0–6) and then 21 fill pairs (positions 7–27).
        val size = getColumnsAndRows(level).first * getColumnsAndRows(level).second

        // The first cells are highlighted, the rest are filled
        (0 until counter).forEach {
            result.add(IntPair(highlightId, it))
        }

        for(i in counter until size) {
            result.add(IntPair(fillId, i))
        }

        return result
    }

    /**
     * Any level outside 1–5, including 0 or a negative level, needs 12, which stays below the 28
     * cells.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return when (level) {
            1, 2 -> 5
            3, 4 -> 6
            5 -> 7
            else -> 12
        }
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when(level){
            1 -> IntPair(4, 7)
            2 -> IntPair(4, 7)
            3 -> IntPair(4, 7)
            4 -> IntPair(4, 7)
            5 -> IntPair(4, 7)
            6 -> IntPair(4, 7)
            else -> IntPair(4, 7)
        }
    }
}
