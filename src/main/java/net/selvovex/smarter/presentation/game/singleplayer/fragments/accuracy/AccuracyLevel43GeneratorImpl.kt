/*
 * Produces the shape list for a grid level from a fixed set of twelve drawable ids. Each generate
 * call shuffles the set and wraps every id in a pair whose first value is 1. The grid size is
 * reported as 3 columns by 4 rows for every streak value, which matches the twelve entries. The
 * list belongs to the instance and is shuffled in place, so each call starts from the previous
 * call's order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AccuracyLevel43GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * Twelve entries with repeats: ic_circle_2 appears six times and ic_circle_7 twice.
     */
    private val shapesList: ArrayList<Int> = ArrayList()

    init {
        shapesList.clear()
        shapesList.add(R.drawable.ic_circle_1)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_7)
        shapesList.add(R.drawable.ic_circle_8)
        shapesList.add(R.drawable.ic_circle_2)
        shapesList.add(R.drawable.ic_circle_5)
        shapesList.add(R.drawable.ic_circle_6)
        shapesList.add(R.drawable.ic_circle_7)
    }

    override fun generate(correctAnswersInArow: Int): List<RPairDouble<Int, Int>> {

        // Reorders the same instance list on every call; only the pair objects returned are new.
        shapesList.shuffle()

        val shapes = ArrayList<RPairDouble<Int, Int>>()

        val columnsAndRows = getColumnsAndRows(correctAnswersInArow)

        val columns = columnsAndRows.first
        val rows = columnsAndRows.second

        for (shape in shapesList) {
            shapes.add(RPairDouble(1, shape))
        }
        return shapes
    }

    /**
     * Every branch, including else, returns first 3 and second 4, so the streak count does not
     * change the grid size.
     */
    override fun getColumnsAndRows(correctAnswersInArow: Int): RPairDouble<Int, Int> {
        return when (correctAnswersInArow) {
            1 -> RPairDouble(3, 4)
            2 -> RPairDouble(3, 4)
            3 -> RPairDouble(3, 4)
            4 -> RPairDouble(3, 4)
            5 -> RPairDouble(3, 4)
            else -> RPairDouble(3, 4)
        }
    }

    override fun getCorrectCountToWinRound(levelDifficulty: Int): Int {
        return R.drawable.ic_circle_1
    }
}
