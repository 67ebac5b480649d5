/*
 * Builds the cell list for one round of a door-picture grid. Exactly one cell gets one of two
 * target doors, and all other cells come from imagesArray, which contains neither target.
 * getColumnsAndRows sets the grid size per round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class AttentionToDetailsLevel18GeneratorImpl : BaseGridLayoutLevelGenerator {

    override fun getCorrectCountToWinRound(round: Int) = 1

    override fun generate(roundNumber: Int): List<RPairDouble<Int, Int>> {
        val list = ArrayList<RPairDouble<Int, Int>>()
        val columnsAndRows = getColumnsAndRows(roundNumber)
        // getRowCount holds the total cell count; round 1 gives 5 × 8 = 40 cells, so one target
        // and 39 fillers.
        val getRowCount = columnsAndRows.first * columnsAndRows.second
        val getCorrectCount = getCorrectCountToWinRound(roundNumber)
        if(RRandom.randBool()) {
            list.add(RPairDouble(getCorrectCount, R.drawable.ic_door_inside_3))
        } else {
            list.add(RPairDouble(getCorrectCount, R.drawable.ic_door_outside_2))
        }

        val missCount = getRowCount - getCorrectCount
        // Fillers 0 to 3 take imagesArray in order, and later fillers pick at random. Every pair
        // carries getCorrectCount, which is 1, as its first value.
        for(i in 0 until missCount) {
            if(i>= imagesArray.size) {
                list.add(RPairDouble(getCorrectCount, imagesArray[RRandom.randInt(imagesArray.size)]))
            } else {
                list.add(RPairDouble(getCorrectCount, imagesArray[i]))
            }
        }

        return list
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        return when (round) {
            1 -> RPairDouble(5,8)
            2 -> RPairDouble(5,9)
            3 -> RPairDouble(6,9)
            4 -> RPairDouble(6,10)
            5 -> RPairDouble(6,11)
            6 -> RPairDouble(4,7)
            7 -> RPairDouble(7,12)
            else -> RPairDouble(3,4)
        }
    }

    private val imagesArray = intArrayOf(R.drawable.ic_door_inside, R.drawable.ic_door_inside_2, R.drawable.ic_door_inside_2, R.drawable.ic_door_outside)
}
