/*
 * Builds the flat color list for a 6 by 8 grid. The list holds the round's number of yellow cards
 * first, then empty-background cards up to 48. The order is left unshuffled, and the second value
 * of every pair is 0. For example, round 1 gives 5 yellow and 43 empty entries.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel13GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background

    override fun generate(lvl: Int): List<RPairDouble<Int, Int>> {
        val items = arrayListOf<RPairDouble<Int, Int>>()
        val correctCount = getCorrectCountToWinRound(lvl)
        // Both lookups return 6 and 8 for any lvl, so total is always 48.
        val columns = getColumnsAndRows(lvl).first
        val rows = getColumnsAndRows(lvl).second
        val total = rows * columns
        for (i in 0 until correctCount) {
            items.add(RPairDouble(correctColor, 0))
        }
        for (i in correctCount until total) {
            items.add(RPairDouble(waitingColor, 0))
        }
        return items
    }

    override fun getColumnsAndRows(lvl: Int): RPairDouble<Int, Int> {
        return when (lvl) {
            else -> RPairDouble(6, 8)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        // Rounds 1, 3, 4 and 5 need 5, 7, 8 and 9 cards. Round 2 and any other value need 6.
        return when (round) {
            1 -> 5
            3 -> 7
            4 -> 8
            5 -> 9
            else -> 6
        }
    }
}
