/*
 * Builds the card list for a grid memory level. The first N entries get the correct color and the
 * rest get the waiting color, all with type 0. N comes from getCorrectCountToWinRound, and the
 * total is columns × rows. Every round uses a 7 × 8 grid, so generate always returns 56 entries.
 * Round 1 has 7 correct cards, the count rises by one per round to 11 at round 5, and any other
 * round has 6. The correct entries always come first; this class does not shuffle them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.utils.RColor

class MemoryLevel19GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val correctColor: Int
    private val waitingColor: Int

    init {
        this.correctColor = RColor.YELLOW
        this.waitingColor = RColor.empty_cards_background
    }


    override fun generate(round: Int): List<RPairDouble<Int, Int>> {

        val choises = ArrayList<RPairDouble<Int, Int>>()
        // Example: round 3 gives 9 correct entries out of 56.
        val totalRemainingCorrect = getCorrectCountToWinRound(round)
        val columns = getColumnsAndRows(round).first
        val totalRemaining = columns * getColumnsAndRows(round).second

        val type = 0

        for (i in 0 until totalRemainingCorrect) {
            choises.add(RPairDouble(correctColor, type))
        }

        // This adds entries from index N up to the total, so round 3 appends 47 waiting entries
        // after the 9 correct ones.
        for (i in totalRemainingCorrect until totalRemaining) {
            choises.add(RPairDouble(waitingColor, type))
        }

        return choises
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        val columns: Int
        val rows: Int

        // Every branch, including else, gives 7 columns and 8 rows, so the round number does not
        // change the grid size.
        when (round) {
            1 -> {
                columns = 7
                rows = 8
            }
            2 -> {
                columns = 7
                rows = 8
            }
            3 -> {
                columns = 7
                rows = 8
            }
            4 -> {
                columns = 7
                rows = 8
            }
            5 -> {
                columns = 7
                rows = 8
            }
            6 -> {
                columns = 7
                rows = 8
            }
            else -> {
                columns = 7
                rows = 8
            }
        }

        return RPairDouble(columns, rows)
    }

    override fun getCorrectCountToWinRound(round: Int): Int {

        // The else branch covers round 0, round 6 and any later round, so all of them need only 6
        // correct cards.
        when (round) {
            1 -> {
                return 7
            }
            2 -> {
                return 8
            }
            3 -> {
                return 9
            }
            4 -> {
                return 10
            }
            5 -> {
                return 11
            }
            else -> return 6
        }
    }

}
