/*
 * Builds a 6-by-10 grid of colored cells in which one randomly chosen color has more cells than
 * the others, and remembers that color. Each generate call shuffles the six-color palette and
 * fills the grid from the first three colors only. It then shuffles the cells.
 * getCorrectCountToWinRound returns the value stored by the most recent generate, so it must be
 * called after generate.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel34GeneratorImpl: BaseGridLayoutLevelGenerator {

    /**
     * Reshuffled on every generate call. Only indices 0 to 2 are placed, and index 0 is the
     * majority color.
     */
    private val colorsList = ArrayList<Int>()
    private var shapeWin = 0

    init {
        colorsList.clear()
        colorsList.add(RColor.getColor(R.color.brown_400))
        colorsList.add(RColor.RED)
        colorsList.add(RColor.BLUE)
        colorsList.add(RColor.GREEN)
        colorsList.add(RColor.GREY)
        colorsList.add(RColor.ORANGE)
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        return RPairDouble(6,10)
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        return shapeWin
    }

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        Collections.shuffle(colorsList)

        // Extra cells given to the winning color
        var brownShape = 2
        if(round == 1)
            brownShape = 4
        else if(round == 2 || round == 3)
            brownShape = 3


        val list = ArrayList<RPairDouble<Int, Int>>()
        val counts = getColumnsAndRows(round)
        val cols = counts.first
        val rows = counts.second
        // With 60 cells in round 1, (60-4)/3 = 18, so the three colors get 22, 18 and 18 cells.
        // The integer division leaves 2 cells, which the remaining step adds to color 0, giving it
        // 24. Rounds 2 and 3 give 22, 19 and 19 with nothing left over.
        val totalNeeded = (cols * rows - brownShape) / 3

        repeat(brownShape + totalNeeded) {
            list.add(RPairDouble(1, colorsList[0]))
        }
        repeat(totalNeeded) {
            list.add(RPairDouble(1, colorsList[1]))
        }
        repeat(totalNeeded) {
            list.add(RPairDouble(1, colorsList[2]))
        }

        val remaining = cols*rows - list.size
        if(remaining > 0) {
            repeat(remaining) {
                list.add(RPairDouble(1, colorsList[0]))
            }
        }

        // Stores a color value, read later through getCorrectCountToWinRound.
        this@ColorCoordinationLevel34GeneratorImpl.shapeWin = colorsList[0]
        Collections.shuffle(list)

        return list
    }

}
