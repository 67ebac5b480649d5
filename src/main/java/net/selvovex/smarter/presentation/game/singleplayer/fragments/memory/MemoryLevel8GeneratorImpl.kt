/*
 * Lists the starting colour of each cell for a grid level. The first N pairs carry the correct
 * colour and the rest carry the waiting colour, with 0 as every second value. Every round uses a 5
 * by 7 grid of 35 cells. N rises from 6 in round 1 to 10 in round 5, and any other round uses 6.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel8GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        val listCorrectPositions = arrayListOf<RPairDouble<Int, Int>>()

        var fillingPositions = getCorrectCountToWinRound(round)
        val total = getColumnsAndRows(round).first * getColumnsAndRows(round).second

        for (i in 0 until fillingPositions) {
            listCorrectPositions.add(RPairDouble(correctColor, 0))
        }
        // Counting on from N keeps the list length equal to total; for round 3 that gives 8
        // correct and 27 waiting pairs.
        while (fillingPositions < total) {
            listCorrectPositions.add(RPairDouble(waitingColor, 0))
            fillingPositions += 1
        }

        return listCorrectPositions
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        return when (round) {
            1 -> RPairDouble(5, 7)
            2 -> RPairDouble(5, 7)
            3 -> RPairDouble(5, 7)
            4 -> RPairDouble(5, 7)
            5 -> RPairDouble(5, 7)
            6 -> RPairDouble(5, 7)
            else -> RPairDouble(5, 7)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        return when (round) {
            1 -> 6
            2 -> 7
            3 -> 8
            4 -> 9
            5 -> 10
            else -> 6
        }
    }
}
