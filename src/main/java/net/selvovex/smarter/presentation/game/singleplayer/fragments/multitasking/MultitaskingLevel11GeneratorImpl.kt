/*
 * Configures a shape-tapping level around one piece of state, winningIndex. resetAll picks the
 * index with RRandom.randInt(6), and getTitle, getImages and getWinningImages all branch on it, so
 * resetAll must run before those calls for a round to change. Before any reset the index is 0. For
 * every index, getImages returns three circles and three squares in a colour set that contains
 * both winning drawables for that index. getColumnAndRows, getDelays and getTotalCountToWin do not
 * depend on the index: they give a 3 by 5 grid, one delay per cell and a count of 15.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel11Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel11GeneratorImpl : MultitaskingLevel11Generator {

    /**
     * Shared selector read by the title, image and winning-image lookups; only resetAll changes
     * it.
     */
    private var winningIndex = 0

    override fun getTitle(): String {
        // The title is the string resource for the same index as the winning images, and the else
        // branch covers any index above 5.
        return when(winningIndex){
            0 -> RStringUtils.getString(R.string.m_tap_red_squares_blue_circles)
            1 -> RStringUtils.getString(R.string.m_tap_green_circles_blue_squares)
            2 -> RStringUtils.getString(R.string.m_tap_purple_circles_green_squares)
            3 -> RStringUtils.getString(R.string.m_tap_blue_squares_purple_circles)
            4 -> RStringUtils.getString(R.string.m_tap_blue_circles_purple_squares)
            5 -> RStringUtils.getString(R.string.m_tap_green_squares_red_circles)
            else -> RStringUtils.getString(R.string.m_tap_green_circle_purple_squares)
        }
    }

    override fun resetAll() {
        winningIndex = RRandom.randInt(6)
    }

    override fun getImages(): List<Int> {
        return when(winningIndex){
            // Indexes 0, 1 and 5 share the red, blue and green set, and their winning pairs use
            // only those colours.
            0, 1, 5 -> listOf(R.drawable.ic_circle_red, R.drawable.ic_circle_blue, R.drawable.ic_circle_green, R.drawable.ic_square_red, R.drawable.ic_square_blue, R.drawable.ic_square_green)
            2 -> listOf(R.drawable.ic_circle_red, R.drawable.ic_circle_purple, R.drawable.ic_circle_green, R.drawable.ic_square_red, R.drawable.ic_square_purple, R.drawable.ic_square_green)
            3, 4 -> listOf(R.drawable.ic_circle_purple, R.drawable.ic_circle_blue, R.drawable.ic_circle_green, R.drawable.ic_square_purple, R.drawable.ic_square_blue, R.drawable.ic_square_green)
            else -> listOf(R.drawable.ic_circle_purple, R.drawable.ic_circle_blue, R.drawable.ic_circle_green, R.drawable.ic_square_purple, R.drawable.ic_square_blue, R.drawable.ic_square_green)
        }
    }

    override fun getDelays(): List<Long> {
        val items = ArrayList<Long>()
        // getColumnAndRows is called twice and returns 3 and 5 each time, so the count is 15.
        val totalItemsCount = getColumnAndRows().first*getColumnAndRows().second

        for (i in 0 until totalItemsCount) {
            // Delays grow by 50 per cell: cell 0 gets 1800, cell 1 gets 1850 and cell 14 gets
            // 2500.
            items.add((1800+(i*50)).toLong())
        }
        return items
    }

    override fun getColumnAndRows(): RPairDouble<Int, Int> {
        return RPairDouble(3, 5)
    }

    override fun getWinningImages(): List<Int> {
        // Each winning pair is one circle and one square, and both drawables also appear in
        // getImages for the same index.
        return when(winningIndex){
            0 -> listOf(R.drawable.ic_square_red, R.drawable.ic_circle_blue)
            1 -> listOf(R.drawable.ic_circle_green, R.drawable.ic_square_blue)
            2 -> listOf(R.drawable.ic_circle_purple, R.drawable.ic_square_green)
            3 -> listOf(R.drawable.ic_circle_purple, R.drawable.ic_square_blue)
            4 -> listOf(R.drawable.ic_circle_blue, R.drawable.ic_square_purple)
            5 -> listOf(R.drawable.ic_circle_red, R.drawable.ic_square_green)
            else -> listOf(R.drawable.ic_circle_green, R.drawable.ic_square_purple)
        }
    }

    override fun getTotalCountToWin(): Int {
        // This is a literal that matches today's 3 by 5 grid, so it does not change if
        // getColumnAndRows changes.
        return 15
    }


}
