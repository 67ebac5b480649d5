/*
 * Supplies the fixed setup for multitasking level 9: a 3 x 5 grid, five shape drawables, a circle
 * as the only winning shape, 15 needed to win, and a per-cell delay list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import java.util.Arrays

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel9Generator
import net.selvovex.smarter.R

class MultitaskingLevel9GeneratorImpl : MultitaskingLevel9Generator {

    override fun getImages(): List<Int>
        {
            return Arrays.asList(R.drawable.ic_shape_circle, R.drawable.ic_shape_diamond,
                    R.drawable.ic_shape_heart, R.drawable.ic_shape_octagon, R.drawable.ic_shape_pentagon)
        }

    /**
     * There is one delay per cell, rising by 50 from 800. Cell 0 gets 800 and cell 14 gets 800 +
     * 14 * 50 = 1500, so no two cells change in step.
     */
    override fun getDelays(): List<Long>
        {
            val delays = ArrayList<Long>()
            val columns = getColumnAndRows().first
            val rows = getColumnAndRows().second
            for (i in 0 until columns * rows) {
                delays.add((800 + i * 50).toLong())
            }
            return delays
        }

    /**
     * first is read as columns and second as rows, giving 15 cells.
     */
    override fun getColumnAndRows(): RPairDouble<Int, Int>
        = RPairDouble(3, 5)

    override fun getWinningImages(): List<Int>
        {
            return Arrays.asList(R.drawable.ic_shape_circle)
        }

    override fun getTotalCountToWin(): Int
        = 15

}
