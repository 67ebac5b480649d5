/*
 * Builds the tiles for a grid round where three shapes fill a fixed grid in unequal numbers, and
 * remembers which shape got the most tiles. generate shuffles a shared list of eleven shape
 * drawables and uses its first three. It sizes their counts from getColumnsAndRows and stores the
 * winning shape in shapeWin. getCorrectCountToWinRound returns shapeWin, so it only describes a
 * round after generate has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class AccuracyLevel24GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * Drawable id of the shape with the most tiles in the latest generate call; stays 0 until
     * generate first runs.
     */
    private var shapeWin: Int = 0
    private val shapesList = ArrayList<Int>()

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
        // Shuffling in place chooses which three shapes appear, since only indexes 0 to 2 are read
        // below.
        shapesList.shuffle()

        val pairList = ArrayList<RPairDouble<Int, Int>>()

        val columnsRows = getColumnsAndRows(level)
        val columns = columnsRows.first
        val rows = columnsRows.second

        val count = columns * rows
        // For the 4 by 7 grid, count 28 gives correctCount 28/3+3 = 12, wrongCount1 (28-12)/2 = 8
        // and wrongCount2 28-12-8 = 8, so the three counts always add up to count.
        var correctCount = count / 3 + 3
        var wrongCount1 = (count - correctCount) / 2
        var wrongCount2 = count - correctCount - wrongCount1

        val random = RRandom.randInt(2)

        // The winning shape always receives the largest count
        when(random){
            0 -> {
                shapeWin = shapesList[0]
            }
            1 -> {
                shapeWin = shapesList[1]
                // Swapping the two counts gives shapesList[1] 12 tiles and shapesList[0] 8; the
                // else branch swaps with wrongCount2 instead and catches any value other than 0 or
                // 1.
                wrongCount1 = correctCount.also { correctCount = wrongCount1 }
            }
            else -> {
                shapeWin = shapesList[2]
                wrongCount2 = correctCount.also { correctCount = wrongCount2 }
            }
        }


        // Tiles are added in blocks by shape, in shapesList order, and the first value of each
        // pair is 1.
        for(i in 0 until correctCount) {
            pairList.add(RPairDouble(1, shapesList[0]))
        }

        for(i in 0 until wrongCount1) {
            pairList.add(RPairDouble(1, shapesList[1]))
        }

        for(i in 0 until wrongCount2) {
            pairList.add(RPairDouble(1, shapesList[2]))
        }

        return pairList

    }



    override fun getCorrectCountToWinRound(level: Int): Int {
        // Returns a drawable id, not a count, taken from the most recent generate call.
        return shapeWin
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        // Every level maps to 4 columns and 7 rows, 28 cells.
        return when (level) {
            1 -> RPairDouble(4, 7)
            2 -> RPairDouble(4, 7)
            3 -> RPairDouble(4, 7)
            4 -> RPairDouble(4, 7)
            5 -> RPairDouble(4, 7)
            else -> RPairDouble(4, 7)
        }
    }
}
