/*
 * Builds the shape grid for an accuracy round in which four shapes appear in four different
 * amounts, and remembers the most frequent one. getCorrectCountToWinRound only returns the
 * shapeWin stored by the last generate call, so generate must run first. Before any call it
 * returns 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RRandom

//4 shape, all with different times
class AccuracyLevel33GeneratorImpl: BaseGridLayoutLevelGenerator {

    /**
     * Shuffled on every generate call. Only the first four positions are ever drawn, so the shapes
     * shown change from round to round.
     */
    private val shapesList = ArrayList<Int>()
    private var shapeWin = 0

    init {
        shapesList.clear()
        shapesList.add(R.drawable.ic_shape_circle)
        shapesList.add(R.drawable.ic_shape_diamond)
        shapesList.add(R.drawable.ic_shape_heart)
        shapesList.add(R.drawable.ic_shape_hexagon)
        shapesList.add(R.drawable.ic_shape_octagon)
        shapesList.add(R.drawable.ic_shape_pentagon)
        shapesList.add(R.drawable.ic_shape_rectangle)
        shapesList.add(R.drawable.ic_shape_square)
        shapesList.add(R.drawable.ic_shape_star)
        shapesList.add(R.drawable.ic_shape_trapeze)
        shapesList.add(R.drawable.ic_shape_triangle)
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        shapesList.shuffle()

        val pairs = mutableListOf<RPairDouble<Int, Int>>()
        val firstClassCount = 1
        val columnsAndRows = getColumnsAndRows(level)
        val totalCount = columnsAndRows.first * columnsAndRows.second

        val randomFactor = RRandom.randInt(2)

        // Level 1 with randomFactor 0: 60 cells, and 60 * 0.29 = 17.4 truncates to 17. That gives
        // counts 17, 15 and 16, and 60 - 48 = 12 for the fourth shape.
        val firstAllCorrect = (totalCount * 0.29 + randomFactor).toInt()
        val firstCount = firstAllCorrect
        val secondCount = firstAllCorrect - 2
        val thirdCount = firstAllCorrect - 1
        val fourthCount = totalCount - firstAllCorrect - secondCount - thirdCount

        // Position i always pairs the i-th smallest count with shapesList[i]. The shuffle only
        // changes the order in which the blocks are appended, and the result is not shuffled
        // afterwards, so cells of the same shape stay adjacent.
        val countsIndexes = listOf(0, 1, 2, 3).shuffled()
        val counts = listOf(firstCount, secondCount, thirdCount, fourthCount)
        val countsSorted = counts.sortedBy { it }
        countsSorted.forEachIndexed { index, count ->
            RLogger.v("Android: $index, $count")
        }
        countsIndexes.forEach { countIndex ->
            val count = countsSorted[countIndex]
            for (k in 0 until count) {
                pairs.add(RPairDouble(firstClassCount, shapesList[countIndex]))
            }
            // If two counts tie for largest, the shape visited last in the shuffled order is kept.
            if(count == countsSorted[countsSorted.size - 1]) {
                RLogger.v("Android: $countIndex")
                shapeWin = shapesList[countIndex]
            }
        }

        return pairs
    }

    override fun getColumnsAndRows(level: Int) : RPairDouble<Int, Int> {
        return when(level) {
            1 -> RPairDouble(6, 10)
            2 -> RPairDouble(6, 11)
            3 -> RPairDouble(6, 12)
            4 -> RPairDouble(7, 13)
            5 -> RPairDouble(7, 13)
            else -> RPairDouble(4, 7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return shapeWin
    }
}
