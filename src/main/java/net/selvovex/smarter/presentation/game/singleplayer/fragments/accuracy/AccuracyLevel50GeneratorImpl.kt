/*
 * Builds each round of level 50 as a list of pairs. The first value of each pair is the count
 * needed to win, always 1, and the second is a line drawable. Index 0 is always ic_line_1, which
 * is not in the pool. The other cells take distinct drawables from a shuffled pool of nine.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AccuracyLevel50GeneratorImpl : BaseGridLayoutLevelGenerator{

    /**
     * The pool has nine drawables, so generate can fill at most ten cells; the largest grid here
     * is 4 × 2.
     */
    private val images = mutableListOf<Int>().apply {
        add(R.drawable.ic_line_2)
        add(R.drawable.ic_line_3)
        add(R.drawable.ic_line_4)
        add(R.drawable.ic_line_5)
        add(R.drawable.ic_line_6)
        add(R.drawable.ic_line_7)
        add(R.drawable.ic_line_8)
        add(R.drawable.ic_line_9)
        add(R.drawable.ic_line_10)
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        val result = mutableListOf<RPairDouble<Int, Int>>()

        val columnsAndRows = getColumnsAndRows(level)
        val totalViews = columnsAndRows.first * columnsAndRows.second
        val correctCount = getCorrectCountToWinRound(level)

        val shuffled = images.shuffled()
        result.add(RPairDouble(correctCount, R.drawable.ic_line_1))

        // The loop starts at 1, so shuffled[0] is never used. Example: level 1 gives 2 × 2 = 4
        // cells, filled with ic_line_1 plus shuffled[1] to shuffled[3].
        for (i in 1 until totalViews) {
            result.add(RPairDouble(correctCount, shuffled[i]))
        }

        return result
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(2, 2)
            2 -> RPairDouble(3, 2)
            3 -> RPairDouble(3, 2)
            4 -> RPairDouble(3, 2)
            // Level 5 and every other value, including 0 or anything above 5, give 4 × 2.
            5 -> RPairDouble(4, 2)
            else -> RPairDouble(4, 2)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int = 1

}
