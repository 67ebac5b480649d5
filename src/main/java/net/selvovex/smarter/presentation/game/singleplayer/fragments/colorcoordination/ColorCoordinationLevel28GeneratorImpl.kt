/*
 * Builds the colour list for a 4×7 grid in which one colour, the first of a shuffled six-colour
 * palette, outnumbers two other colours by a per-level lead. generate fills the list, stores the
 * winning colour in shapeWin and returns the list shuffled. getCorrectCountToWinRound returns
 * shapeWin, so it reflects a round only after generate has run for it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel28GeneratorImpl: BaseGridLayoutLevelGenerator {

    private var shapeWin = 0
    private val colorsList = ArrayList<Int>()

    init {
        colorsList.apply {
            clear()
            add(RColor.getColor(R.color.teal_300))
            add(RColor.RED)
            add(RColor.getColor(R.color.indigo_300))
            add(RColor.GREEN)
            add(RColor.GREY)
            add(RColor.getColor(R.color.brown_400))
        }
    }

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        colorsList.shuffle()

        // This is the base number of extra cards the winning colour gets over each of the other
        // two colours. It is 6 at level 1 and drops to 3 from level 4 on.
        val listSizexexactSizeText = when (level) {
            1 -> 6
            2 -> 5
            3 -> 4
            else -> 3
        }

        val list = ArrayList<RPairDouble<Int, Int>>()

        val (columns, rows) = getColumnsAndRows(level)
        val total = columns * rows
        // At level 1, total is 28 and the lead is 6, so remaining = (28 - 6) / 3 = 7. Colour 0
        // gets 13 cards and colours 1 and 2 get 7 each, 27 in all.
        var remaining = (total - listSizexexactSizeText) / 3
        repeat(listSizexexactSizeText + remaining) {
            list.add(RPairDouble(1, colorsList[0]))
        }

        repeat(remaining) {
            list.add(RPairDouble(1, colorsList[1]))
        }

        repeat(remaining) {
            list.add(RPairDouble(1, colorsList[2]))
        }

        // Integer division can leave cells unfilled, and those go to colour 0. In the level 1 case
        // the one missing cell makes it 14 against 7 and 7.
        remaining = total - list.size
        if(remaining > 0) {
            repeat(remaining) {
                list.add(RPairDouble(1, colorsList[0]))
            }
        }

        shapeWin = colorsList[0]

        list.shuffle()

        return list
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(4, 7)
            2 -> RPairDouble(4, 7)
            3 -> RPairDouble(4, 7)
            4 -> RPairDouble(4, 7)
            5 -> RPairDouble(4, 7)
            6 -> RPairDouble(4, 7)
            7 -> RPairDouble(4, 7)
            else -> RPairDouble(4, 7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return shapeWin
    }

}
