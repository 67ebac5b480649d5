/*
 * Builds the choices for a single-target image grid: one image chosen by a coin flip leads the
 * list, and the remaining cells are filled from a fixed four-entry array. generate sizes the list
 * from getColumnsAndRows, and every pair carries 1 as its first value.
 */
package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import net.selvovex.smarter.R

class ArrayChoiceGenerator : LevelDataSource {

    @JvmField
    val imageIds = intArrayOf(
        R.drawable.img_messi,
        R.drawable.img_ronaldinho,
        R.drawable.img_ronaldinho,
        R.drawable.img_ronaldo_jr
    )

    /**
     * The pair holds columns first, then rows; for example, difficulty 3 gives 6×9 = 54 cells.
     * Values not listed, including 0 and negatives, fall back to 3×4.
     */
    override fun getColumnsAndRows(difficulty: Int): IntPair<Int, Int> {
        return when (difficulty) {
            2 -> IntPair(5, 9)
            3 -> IntPair(6, 9)
            4 -> IntPair(6, 10)
            5 -> IntPair(6, 11)
            6 -> IntPair(4, 7)
            7 -> IntPair(7, 12)
            1 -> IntPair(5, 8)
            else -> IntPair(3, 4)
        }
    }

    override fun getCorrectCountToWinRound(difficulty: Int): Int {
        return 1
    }

    override fun generate(difficulty: Int): ArrayList<IntPair<Int, Int>> {
        val choices = ArrayList<IntPair<Int, Int>>()
        val grid = getColumnsAndRows(difficulty)
        val total = grid.first * grid.second

        if (RandomUtils.random.nextBoolean()) {
            choices.add(IntPair(1, R.drawable.img_ronaldo_portugal))
        } else {
            choices.add(IntPair(1, R.drawable.img_ronaldo_real))
        }

        // Fills total - 1 cells after the lead image. For difficulty 1 (5×8 = 40), i runs from 0
        // to 38: indexes 0..3 take the array in order and 4..38 draw random entries, so the list
        // has exactly 40 entries.
        for (i in 0 until total - 1) {
            if (i >= imageIds.size) {
                choices.add(
                    IntPair(
                        1,
                        imageIds[RandomUtils.nextInt(imageIds.size)]
                    )
                )
            } else {
                choices.add(IntPair(1, imageIds[i]))
            }
        }

        return choices
    }
}
