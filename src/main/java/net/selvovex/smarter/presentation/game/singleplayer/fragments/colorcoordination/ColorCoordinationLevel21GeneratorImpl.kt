/*
 * Builds a 28-item round in which four of the six colors appear in different amounts, and records
 * the color with the largest amount. generate sizes four groups, queues them as blocks of one
 * color each, then reorders the queue so the blocks spread out. getCorrectCountToWinRound reads
 * the color that generate stored, so generate must run first; until then it returns 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import java.util.ArrayDeque

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RRandom

class ColorCoordinationLevel21GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * Shuffled in place by each generate; only indices 0 to 3 are read, so two colors sit out
     * every round.
     */
    private val colorsList = ArrayList<Int>()
    private var colorWin = 0

    init {
        colorsList.clear()
        colorsList.add(RColor.getColor(R.color.brown_300))
        colorsList.add(RColor.getColor(R.color.red_400))
        colorsList.add(RColor.getColor(R.color.blue_400))
        colorsList.add(RColor.getColor(R.color.green_400))
        colorsList.add(RColor.getColor(R.color.blue_grey_400))
        colorsList.add(RColor.getColor(R.color.orange_400))
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {

        colorsList.shuffle()

        val choices: MutableList<RPairDouble<Int, Int>> = ArrayList()

        val columnsAndRows = getColumnsAndRows(level)
        val columns = columnsAndRows.first
        val rows = columnsAndRows.second

        val totalItems = columns * rows


        // With 28 items, 28 * 0.29 = 8.12, so randInt 0 gives counts 8, 4, 6, 10 and randInt 1
        // gives 9, 5, 7, 7; the four counts always add up to totalItems, so every pollFirst below
        // finds an element.
        val win = (totalItems * 0.29 + RRandom.randInt(2)).toInt()
        val second = win - 4
        val third = win - 2
        val last = totalItems - win - second - third


        val deque = ArrayDeque<RPairDouble<Int, Int>>()
        var counter = 0

        val indices = listOf(0, 1, 2, 3).shuffled()
        val sizes = listOf(win, second, third, last).sorted()
        sizes.forEachIndexed { index, value ->
            RLogger.v("Android: $index, $value")
        }

        // Color i always takes sizes[i], the i-th smallest count; the shuffle only sets the order
        // of the blocks in the deque. If two counts tie for the largest, the later color
        // overwrites colorWin.
        for (randomColor in indices) {
            val size = sizes[randomColor]
            for (i in 0 until size) {
                deque.add(RPairDouble(++counter, colorsList[randomColor]))
            }
            // the color with the largest count is the one to find
            if (size == sizes[sizes.size - 1]) {
                RLogger.v("Android: $randomColor")
                colorWin = colorsList[randomColor]
            }
        }


        // give each item a position key that fills the grid column by column
        val items = mutableListOf<RPairDouble<Int, RPairDouble<Int, Int>>>()
        val rowCount = columnsAndRows.second
        val columnCount = columnsAndRows.first
        var position = 0
        var columnStart = 0

        for (x in 0 until totalItems) {

            // Keys run 1, 8, 15, 22, 2, 9, ..., 21, 28, using each of 1 to 28 once, so after
            // sorting, output 0, 1, 2 hold deque items 0, 4, 8.
            val value: Int = if (x % columnCount == 0) {
                position = ++columnStart
                position
            } else {
                position += rowCount
                position
            }

            items.add(RPairDouble(value, deque.pollFirst()))
        }

        items.sortWith { o1, o2 -> o1.first.compareTo(o2.first) }

        for (item in items) {
            choices.add(item.second)
        }

        return choices
    }

    /**
     * Every level gets the same pair: first is 4 and second is 7.
     */
    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        val defaultRepCols = 7
        val defaultRepRows = 4
        return when (level) {
            1 -> RPairDouble(defaultRepRows, defaultRepCols)
            2 -> RPairDouble(defaultRepRows, defaultRepCols)
            3 -> RPairDouble(defaultRepRows, defaultRepCols)
            4 -> RPairDouble(defaultRepRows, defaultRepCols)
            5 -> RPairDouble(defaultRepRows, defaultRepCols)
            6 -> RPairDouble(defaultRepRows, defaultRepCols)
            7 -> RPairDouble(defaultRepRows, defaultRepCols)
            else -> RPairDouble(defaultRepRows, defaultRepCols)
        }
    }

    /**
     * Returns the color stored by the latest generate, not a count; level is ignored.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return colorWin
    }
}
