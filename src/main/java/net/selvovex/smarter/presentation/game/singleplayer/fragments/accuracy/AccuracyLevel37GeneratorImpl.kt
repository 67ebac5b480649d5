/*
 * Builds a 28-cell grid of three shapes and stores the first shuffled shape as shapeWin for
 * getCorrectCountToWinRound, which returns 0 until generate has run. That first shape also takes
 * every cell left over after the even split. The first value of each pair is always 1, and the
 * list is shuffled before it is returned so the shapes end up scattered.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

//3 shapes, the first one appears most often
class AccuracyLevel37GeneratorImpl: BaseGridLayoutLevelGenerator {

    private val shapesList = ArrayList<Int>()
    private var shapeWin = 0

    init {
        shapesList.clear()
        shapesList.add(R.drawable.ic_shape_circle)
        shapesList.add(R.drawable.ic_shape_heart)
        shapesList.add(R.drawable.ic_shape_square)
        shapesList.add(R.drawable.ic_shape_star)
        shapesList.add(R.drawable.ic_shape_triangle)
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        shapesList.shuffle()

        val pairs = mutableListOf<RPairDouble<Int, Int>>()
        val columnsAndRows = getColumnsAndRows(level)
        val totalCount = columnsAndRows.first * columnsAndRows.second

        val firstAllCorrect = when(level) {
            1 -> 7
            2 -> 6
            3 -> 5
            4 -> 4
            5 -> 4
            else -> 4
        }
        // Uses integer division. For level 2, (28 - 6) / 3 = 7, so shape 0 gets 13 cells and the
        // other two shapes get 7 each. The one leftover cell then goes to shape 0 below, bringing
        // it to 14.
        val secondAndThirdCount = ((totalCount - firstAllCorrect) / 3)

        for (k in 0 until firstAllCorrect + secondAndThirdCount) {
            pairs.add(RPairDouble(1, shapesList[0]))
        }

        for (k in 0 until secondAndThirdCount) {
            pairs.add(RPairDouble(1, shapesList[1]))
        }

        for (k in 0 until secondAndThirdCount) {
            pairs.add(RPairDouble(1, shapesList[2]))
        }

        // Never negative, since 3 * ((28 - n) / 3) is at most 28 - n. It is 1 or 2 only for levels
        // 2 and 3, and 0 for every other level.
        val remain = totalCount - pairs.size
        if(remain > 0) {
            for (k in 0 until remain) {
                pairs.add(RPairDouble(1, shapesList[0]))
            }
        }

        shapeWin = shapesList[0]

        pairs.shuffle()
        return pairs
    }

    override fun getColumnsAndRows(level: Int) : RPairDouble<Int, Int> {
        return when(level) {
            1 -> RPairDouble(4, 7)
            2 -> RPairDouble(4, 7)
            3 -> RPairDouble(4, 7)
            4 -> RPairDouble(4, 7)
            5 -> RPairDouble(4, 7)
            else -> RPairDouble(4, 7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return shapeWin
    }
}
