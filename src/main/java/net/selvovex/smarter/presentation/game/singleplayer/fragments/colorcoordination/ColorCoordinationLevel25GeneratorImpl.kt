/*
 * Builds the color list for one grid round by splitting the cells among five of six preset colors,
 * spreading each color's block across the grid, and keeping the color with the largest share.
 * generate must run before getCorrectCountToWinRound, which only reads the colorWin field that
 * generate sets.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import java.util.ArrayDeque

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RRandom

class ColorCoordinationLevel25GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val colorsList: MutableList<Int> = mutableListOf()
    /**
     * Holds the color whose share equals the largest one. If two colors tie, the one handled later
     * in the shuffled order wins. It stays 0 until generate runs.
     */
    private var colorWin: Int = 0

    init {
        colorsList.clear()
        colorsList.add(RColor.getColor(R.color.amber_400))
        colorsList.add(RColor.getColor(R.color.red_500))
        colorsList.add(RColor.getColor(R.color.blue_400))
        colorsList.add(RColor.getColor(R.color.green_400))
        colorsList.add(RColor.getColor(R.color.blue_grey_400))
        colorsList.add(RColor.getColor(R.color.brown_400))
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        colorsList.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        val rowsColumns = getColumnsAndRows(level)
        val columns = rowsColumns.first
        val rows = rowsColumns.second
        var numberOfItems = columns * rows

        // Example for level 1 (5 x 10 = 50 cells) with a random offset of 0: perc25 = 12, perc20 =
        // 9 and perc15 = 8. The rest is 50 - 12 - 9 - 8 - 8 = 13, so the sorted shares are 8, 8,
        // 9, 12, 13.
        val perc25 = (numberOfItems * 0.25 + RRandom.randInt(2)).toInt()
        val perc20 = (perc25*0.8f).toInt()
        val perc15 = (perc25*0.7f).toInt()

        val randomList = (0..4).shuffled()
        val tempList = listOf(perc25, perc20, perc15, perc15, numberOfItems- perc25 - perc20 - perc15 - perc15).sorted()

        val colorQueue: ArrayDeque<RPairDouble<Int, Int>> = ArrayDeque()
        var index = 0
        // Only indices 0 to 4 are used, so colorsList[5] sits out the round. Color it always gets
        // share tempList[it]; the shuffle only decides where its block sits in the queue.
        randomList.forEach {
            for (i in 0 until tempList[it]) {
                index++
                colorQueue.add(RPairDouble(index, colorsList[it]))
            }
            if (tempList[it] == tempList[tempList.size-1]) {
                RLogger.v("Android: $it")
                colorWin = colorsList[it]
            }
        }

        val tempList2 = ArrayList<RPairDouble<Int, RPairDouble<Int, Int>>>()
        var orderId = 0
        var row = 0
        // Queue entry r, with q = r / columns and k = r % columns, gets the key q + 1 + k * rows.
        // The keys have no repeats, so the sort puts entry q * columns + k at position k * rows +
        // q. With 5 columns and 10 rows, positions 0 to 9 take entries 0, 5, 10 ... 45.
        for(r in 0 until numberOfItems) {

            if(r % columns == 0) {
                orderId++
                row = orderId
            } else {
                row += rows
            }

            tempList2.add(RPairDouble(row, colorQueue.pollFirst()))
        }

        tempList2.sortBy { it.first }
        tempList2.forEach {
            list.add(it.second)
        }
        return list
    }


    /**
     * The pairs are (columns, rows). Any level outside 1 to 7 gets 5 x 9.
     */
    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when(level) {
            1 -> RPairDouble(5, 10)
            2 -> RPairDouble(5, 10)
            3 -> RPairDouble(6, 10)
            4 -> RPairDouble(6, 11)
            5 -> RPairDouble(6, 12)
            6 -> RPairDouble(7, 13)
            7 -> RPairDouble(8, 14)
            else -> RPairDouble(5, 9)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        return colorWin
    }
}
