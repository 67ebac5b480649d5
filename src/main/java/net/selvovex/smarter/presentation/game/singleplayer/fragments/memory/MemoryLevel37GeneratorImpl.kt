/*
 * Builds the card list for each round of the colored-card memory level: a fixed 5 by 8 grid whose
 * first cards are yellow and the rest the empty-card color, each tagged with its list index.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel37GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background

    /**
     * Example: round 1 gives correctCount 7 and total 40, so tags 0 to 6 are yellow and tags 7 to
     * 39 are waiting; the order is not shuffled here.
     */
    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        val allChoises = ArrayList<RPairDouble<Int, Int>>()

        val correctCount = getCorrectCountToWinRound(round)

        val yellowTag = correctCount
        val total = getColumnsAndRows(round).first * getColumnsAndRows(round).second
        //CARDS TO MEMORIZE
        for (i in 0 until yellowTag)
            allChoises.add(RPairDouble(correctColor, i))

        //REMAINING CARDS
        for (i in correctCount until total)
            allChoises.add(RPairDouble(waitingColor, i))

        return allChoises
    }


    override fun getColumnsAndRows(round: Int) : RPairDouble<Int, Int> {
        return when (round) {
            1 -> RPairDouble(5, 8)
            2 -> RPairDouble(5, 8)
            3 -> RPairDouble(5, 8)
            4 -> RPairDouble(5, 8)
            5 -> RPairDouble(5, 8)
            6 -> RPairDouble(5, 8)
            else -> RPairDouble(5, 8)
        }
    }

    /**
     * Rounds past 5, and any round below 1, need 12 cards.
     */
    override fun getCorrectCountToWinRound(round: Int): Int {
        return when(round) {
            1 -> 7
            2 -> 7
            3 -> 8
            4 -> 8
            5 -> 9
            else -> 12
        }
    }
}
