/*
 * Builds the card list for level 32 in a fixed 4 by 7 grid. The first
 * getCorrectCountToWinRound(level) entries carry the yellow color and the rest the empty-card
 * color, each paired with its position index. For level 3, 6 yellow entries (indices 0 to 5) are
 * followed by 22 waiting ones (6 to 27). Levels other than 1 to 5 get 12 yellow cards. The list
 * comes back unshuffled.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel32GeneratorImpl : BaseGridLayoutLevelGenerator {
    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        val correctCount = getCorrectCountToWinRound(level)
        val columns = getColumnsAndRows(level).first
        val rows = getColumnsAndRows(level).second
        val count = columns * rows

        for(index in 0 until  correctCount) {
            choises.add(RPairDouble(correctColor, index))
        }

        for(index in correctCount until  count) {
            choises.add(RPairDouble(waitingColor, index))
        }

        return choises
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(4,7)
            2 -> RPairDouble(4,7)
            3 -> RPairDouble(4,7)
            4 -> RPairDouble(4,7)
            5 -> RPairDouble(4,7)
            6 -> RPairDouble(4,7)
            else -> RPairDouble(4,7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int) = when (level) {
        1 -> 5
        2 -> 5
        3 -> 6
        4 -> 6
        5 -> 7
        else -> 12
    }
}
