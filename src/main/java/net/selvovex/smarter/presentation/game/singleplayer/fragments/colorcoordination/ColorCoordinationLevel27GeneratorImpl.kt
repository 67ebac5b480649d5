/*
 * Builds the card list for a 6×7 colour grid. A shuffled nine-colour palette is cut to a per-level
 * count, num, and every cell becomes a pair of num and one colour. The first num cells take each
 * chosen colour once, so every chosen colour appears at least once. The remaining cells repeat
 * colours from that same subset, and the whole list is shuffled so those first cells are not
 * grouped. getColumnsAndRows supplies the grid size that generate fills.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class ColorCoordinationLevel27GeneratorImpl: BaseGridLayoutLevelGenerator {

    private var shapeWin = 0
    private val colorsList = ArrayList<Int>()

    init {
        colorsList.apply {
            clear()
            add(RColor.YELLOW)
            add(RColor.RED)
            add(RColor.BLUE)
            add(RColor.GREEN)
            add(RColor.GREY)
            add(RColor.ORANGE)
            add(RColor.PURPLE)
            add(RColor.BROWN)
            add(RColor.PINK)
        }
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        // colorsList is a field, so each call reshuffles the previous order, and colorsList[0
        // until num] becomes a new random subset.
        colorsList.shuffle()

        val list = ArrayList<RPairDouble<Int, Int>>()

        val num = when(level) {
            1-> RRandom.randInt(3, 5)
            2-> RRandom.randInt(4, 6)
            3-> RRandom.randInt(5, 7)
            4-> RRandom.randInt(6, 8)
            5-> RRandom.randInt(5, 8)
            6-> RRandom.randInt(5, 8)
            7-> RRandom.randInt(5, 8)
            else-> RRandom.randInt(5, 8)
        }

        val (columns, rows) = getColumnsAndRows(level)
        val total = columns * rows
        repeat(total) {
            // For a 6×7 grid with num 5, cells 0 to 4 get colorsList[0] to colorsList[4], and the
            // other 37 cells each take the colour at index RRandom.randInt(5).
            if(it < num) {
                list.add(RPairDouble<Int, Int>(num, colorsList[it]))
            } else {
                list.add(RPairDouble<Int, Int>(num, colorsList[RRandom.randInt(num)]))
            }
        }

        list.shuffle()

        return list
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(6, 7)
            2 -> RPairDouble(6, 7)
            3 -> RPairDouble(6, 7)
            4 -> RPairDouble(6, 7)
            5 -> RPairDouble(6, 7)
            6 -> RPairDouble(6, 7)
            7 -> RPairDouble(6, 7)
            else -> RPairDouble(6, 7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return shapeWin
    }

}
