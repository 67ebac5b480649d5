/*
 * Produces the layout list for a grid level. It holds a run of primaryId entries as long as the
 * level's target count, padded with secondaryId entries up to the full cell count, and every
 * pair's second value is left 0.
 */
package app.memory.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources
import java.util.ArrayList

class MemoryLevelConfig : LevelDataSource {

    private val primaryId = ThemeResources.colorCardBack
    private val secondaryId = ThemeResources.colorOnSurface

    /**
     * Levels 1, 3, 4 and 5 ask for 5, 7, 8 and 9; level 2 and any other level get 6.
     */
    override fun getCorrectCountToWinRound(level: Int): Int =
            when (level) {
                1 -> 5
                3 -> 7
                4 -> 8
                5 -> 9
                else -> 6
            }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> =
            when (level) {
                1 -> IntPair(6, 8)
                2 -> IntPair(6, 8)
                3 -> IntPair(6, 8)
                4 -> IntPair(6, 8)
                5 -> IntPair(6, 8)
                6 -> IntPair(6, 8)
                else -> IntPair(6, 8)
            }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val frames = ArrayList<IntPair<Int, Int>>()

        val size = getCorrectCountToWinRound(level)
        val pair = getColumnsAndRows(level)
        val rows = pair.first
        val columns = pair.second

        // Every level maps to 6 by 8, so max is 48: level 1 gives 5 primary and 43 secondary
        // entries. Targets stay at the front; nothing here shuffles them.
        val max = rows * columns

        for (i in 0 until size) {
            frames.add(IntPair(primaryId, 0))
        }

        var current = size
        while (current < max) {
            frames.add(IntPair(secondaryId, 0))
            current++
        }

        return frames
    }
}
