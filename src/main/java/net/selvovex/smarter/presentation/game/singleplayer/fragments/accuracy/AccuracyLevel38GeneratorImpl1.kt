/*
 * Supplies a fixed set of square drawables for a level laid out on a 3-by-4 grid. Construction
 * stores twelve drawable ids. Each generate call reshuffles that same list in place and returns
 * every id paired with 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AccuracyLevel38GeneratorImpl1 : BaseGridLayoutLevelGenerator {

    private val shapesList = ArrayList<Int>()

    /**
     * The list holds 12 entries, one for each cell of the 3 × 4 grid. ic_square_4, 6 and 7 appear
     * twice, ic_square_5 appears three times, and ic_square_1, 2 and 3 appear once each.
     */
    init {
        shapesList.clear()
        shapesList.add(R.drawable.ic_square_1)
        shapesList.add(R.drawable.ic_square_2)
        shapesList.add(R.drawable.ic_square_3)
        shapesList.add(R.drawable.ic_square_4)
        shapesList.add(R.drawable.ic_square_5)
        shapesList.add(R.drawable.ic_square_6)
        shapesList.add(R.drawable.ic_square_7)
        shapesList.add(R.drawable.ic_square_5)
        shapesList.add(R.drawable.ic_square_4)
        shapesList.add(R.drawable.ic_square_5)
        shapesList.add(R.drawable.ic_square_6)
        shapesList.add(R.drawable.ic_square_7)

    }

    /**
     * Returns the ic_square_1 drawable id whatever randomInteger is.
     */
    override fun getCorrectCountToWinRound(randomInteger: Int): Int {
        return R.drawable.ic_square_1
    }

    override fun getColumnsAndRows(rounds: Int): RPairDouble<Int, Int> {
        // Every branch, including else, gives 3 columns and 4 rows, so the grid has 12 cells in
        // every round.
        return when (rounds) {
            1 -> RPairDouble(3, 4)
            2 -> RPairDouble(3, 4)
            3 -> RPairDouble(3, 4)
            4 -> RPairDouble(3, 4)
            5 -> RPairDouble(3, 4)
            else -> RPairDouble(3, 4)
        }
    }

    override fun generate(rounds: Int): List<RPairDouble<Int, Int>> {
        // The shuffle reorders the shared field itself, so each call starts from the order the
        // previous call left. The returned list is new on every call.
        shapesList.shuffle()

        val returnList = ArrayList<RPairDouble<Int, Int>>()


        val pair = getColumnsAndRows(rounds)
        val columns: Int = pair.first
        val rows: Int = pair.second


        for (shape in shapesList) {
            returnList.add(RPairDouble(1, shape))
        }

        return returnList
    }
}
