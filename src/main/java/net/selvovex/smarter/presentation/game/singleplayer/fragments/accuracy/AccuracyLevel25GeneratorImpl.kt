/*
 * Supplies a fixed deck of twelve square drawables for a 3 by 4 grid and reshuffles it on each
 * generate call. generate emits one pair for each entry of the shared list, so the output length
 * equals the list length rather than columns times rows. getCorrectCountToWinRound returns the
 * drawable id of the first square for every level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AccuracyLevel25GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * Holds eight distinct squares, the ninth three times and the tenth once, twelve entries in
     * all, which matches the 3 by 4 grid.
     */
    private val shapesList = ArrayList<Int>()

    init {
        shapesList.clear()
        shapesList.add(R.drawable.ic_accuracy_square_center_1)
        shapesList.add(R.drawable.ic_accuracy_square_center_2)
        shapesList.add(R.drawable.ic_accuracy_square_center_3)
        shapesList.add(R.drawable.ic_accuracy_square_center_4)
        shapesList.add(R.drawable.ic_accuracy_square_center_5)
        shapesList.add(R.drawable.ic_accuracy_square_center_6)
        shapesList.add(R.drawable.ic_accuracy_square_center_7)
        shapesList.add(R.drawable.ic_accuracy_square_center_8)
        val ninth = R.drawable.ic_accuracy_square_center_9
        shapesList.add(ninth)
        shapesList.add(ninth)
        shapesList.add(ninth)
        shapesList.add(R.drawable.ic_accuracy_square_center_10)
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        // Shuffling changes the order of the shared list, so each call reorders the same twelve
        // entries.
        shapesList.shuffle()

        val pairList = ArrayList<RPairDouble<Int, Int>>()

        val columnsRows = getColumnsAndRows(level)
        val columns = columnsRows.first
        val rows = columnsRows.second

        for(id in shapesList) {
            // Each entry becomes a pair with 1 first and the drawable id second, so the three
            // copies of the ninth square give three identical pairs.
            pairList.add(RPairDouble(1, id))
        }

        return pairList

    }



    override fun getCorrectCountToWinRound(level: Int): Int {
        // Every branch gives the same id, so the target does not change with level.
        return when (level) {
            1 -> R.drawable.ic_accuracy_square_center_1
            2 -> R.drawable.ic_accuracy_square_center_1
            3 -> R.drawable.ic_accuracy_square_center_1
            4 -> R.drawable.ic_accuracy_square_center_1
            5 -> R.drawable.ic_accuracy_square_center_1
            else -> R.drawable.ic_accuracy_square_center_1
        }
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            // All levels use 3 columns and 4 rows, 12 cells.
            1 -> RPairDouble(3, 4)
            2 -> RPairDouble(3, 4)
            3 -> RPairDouble(3, 4)
            4 -> RPairDouble(3, 4)
            5 -> RPairDouble(3, 4)
            else -> RPairDouble(3, 4)
        }
    }
}
