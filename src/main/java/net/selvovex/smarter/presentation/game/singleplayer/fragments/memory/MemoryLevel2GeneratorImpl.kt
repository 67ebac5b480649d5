/*
 * Produces the card list for this grid memory level. The first N entries use the yellow target
 * color, where N is the round's count to win. The rest of a 4x4 grid is filled with the empty-card
 * color, and every entry carries id 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel2GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background

    /**
     * The list is not shuffled here, so the yellow entries come first. For example, round 3 gives
     * 6 yellow entries followed by 10 waiting ones, 16 in total.
     */
    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        val viewColors = ArrayList<RPairDouble<Int, Int>>()
        var i = getCorrectCountToWinRound(round)
        val columnsAndRows = getColumnsAndRows(round)
        val total = columnsAndRows.first * columnsAndRows.second

        val id = 0
        repeat(i) {
            viewColors.add(RPairDouble( correctColor, id))
        }
        while (i < total) {
            viewColors.add(RPairDouble( waitingColor, id))
            i++
        }

        return viewColors
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int,Int> {
        when (round) {
            1 -> return RPairDouble(4, 4)
            2 -> return RPairDouble(4, 4)
            3 -> return RPairDouble(4, 4)
            4 -> return RPairDouble(4, 4)
            5 -> return RPairDouble(4, 4)
        }
        return RPairDouble(4, 4)
    }

    /**
     * Rounds outside 1..5 fall back to 4, and round 5 keeps round 4's count of 7.
     */
    override fun getCorrectCountToWinRound(round: Int): Int {
        when (round) {
            1 -> return 4
            2 -> return 5
            3 -> return 6
            4 -> return 7
            5 -> return 7
        }
        return 4
    }
}
