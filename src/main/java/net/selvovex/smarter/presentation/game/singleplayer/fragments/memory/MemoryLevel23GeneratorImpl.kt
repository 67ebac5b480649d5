/*
 * Builds the color list for a 5 by 7 card grid: the round's correct count of correctColor entries
 * come first, then waitingColor entries fill the rest, with second always 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel23GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor: Int
    private val waitingColor: Int

    init {
        this.correctColor = RColor.YELLOW
        this.waitingColor = RColor.empty_cards_background
    }

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        val list = ArrayList<RPairDouble<Int, Int>>()
        val correctCount = getCorrectCountToWinRound(round)
        val columns = getColumnsAndRows(round).first
        val rows = getColumnsAndRows(round).second

        for (i in 0 until correctCount) {
            list.add(RPairDouble(correctColor, 0))
        }

        // Fills from the correct count up to 35 cells; for example, round 3 gives 11 correct
        // entries and then 24 waiting ones.
        var j = correctCount
        while (j < columns * rows) {
            list.add(RPairDouble(waitingColor, 0))
            j++
        }

        return list
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        when (round) {
            1 -> return RPairDouble(5, 7)
            2 -> return RPairDouble(5, 7)
            3 -> return RPairDouble(5, 7)
            4 -> return RPairDouble(5, 7)
            5 -> return RPairDouble(5, 7)
            6 -> return RPairDouble(5, 7)
            else -> return RPairDouble(5, 7)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        // Round 4 has no case and falls to else, giving 12, as do rounds 6 and later; round 5
        // gives 13.
        return when (round) {
            1, 2 -> 10
            3 -> 11
           5 -> 13
            else -> 12
        }
    }


}
