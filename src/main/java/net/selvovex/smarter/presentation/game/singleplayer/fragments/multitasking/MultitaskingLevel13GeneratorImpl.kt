/*
 * Builds the starting arrow layout for each round of a 4 by 4 grid. It first removes the two
 * arrows that the round's group accepts as winning, so the board starts without them. It then
 * places three red and three blue arrows in the first six cells and fills the rest at random, red
 * on even positions and blue on odd ones. Each pair carries the cell count as its first value and
 * a drawable id as its second.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MultitaskingLevel13GeneratorImpl : BaseGridLayoutLevelGenerator {


    override fun generate(round: Int): MutableList<RPairDouble<Int, Int>> {
        val itemList = mutableListOf<RPairDouble<Int, Int>>()

        // Uses round 1's size; every round is 4 by 4, so cellsCount is 16.
        val cellsCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val availableRedImages = ArrayList<Int>()
        availableRedImages.add(R.drawable.ic_arrow_up_red)
        availableRedImages.add(R.drawable.ic_arrow_right_red)
        availableRedImages.add(R.drawable.ic_arrow_down_red)
        availableRedImages.add(R.drawable.ic_arrow_left_red)

        val availableBlueImages = ArrayList<Int>()
        availableBlueImages.add(R.drawable.ic_arrow_up_blue)
        availableBlueImages.add(R.drawable.ic_arrow_right_blue)
        availableBlueImages.add(R.drawable.ic_arrow_down_blue)
        availableBlueImages.add(R.drawable.ic_arrow_left_blue)

        // Each round from 1 to 4 removes the pair that isWinningImage accepts for the same group
        // number. For any other round nothing is removed and each list keeps all four arrows.
        when(round) {
            1 -> {
                availableRedImages.remove(R.drawable.ic_arrow_up_red)
                availableBlueImages.remove(R.drawable.ic_arrow_down_blue)
            }
            2 -> {
                availableRedImages.remove(R.drawable.ic_arrow_down_red)
                availableBlueImages.remove(R.drawable.ic_arrow_up_blue)
            }
            3 -> {
                availableRedImages.remove(R.drawable.ic_arrow_right_red)
                availableBlueImages.remove(R.drawable.ic_arrow_left_blue)
            }
            4 -> {
                availableRedImages.remove(R.drawable.ic_arrow_left_red)
                availableBlueImages.remove(R.drawable.ic_arrow_right_blue)
            }

        }


        itemList.add(RPairDouble(cellsCount, availableRedImages[0]))
        itemList.add(RPairDouble(cellsCount, availableRedImages[1]))
        itemList.add(RPairDouble(cellsCount, availableRedImages[2]))
        itemList.add(RPairDouble(cellsCount, availableBlueImages[0]))
        itemList.add(RPairDouble(cellsCount, availableBlueImages[1]))
        itemList.add(RPairDouble(cellsCount, availableBlueImages[2]))

        // Example for round 1: red is left with right, down and left, and blue with up, right and
        // left. Cells 0 to 5 are therefore red right, down, left, then blue up, right, left. Cell
        // 6 takes a random red, cell 7 a random blue, and so on up to cell 15.
        for(i in 6 until cellsCount) {

            if(i % 2 == 0) {
                itemList.add(RPairDouble(cellsCount, availableRedImages[RRandom.randInt(availableRedImages.size)]))
            } else {
                itemList.add(RPairDouble(cellsCount, availableBlueImages[RRandom.randInt(availableBlueImages.size)]))
            }

        }



        return itemList
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        return when(round) {
            1 -> RPairDouble(4, 4)
            2 -> RPairDouble(4, 4)
            3 -> RPairDouble(4, 4)
            4 -> RPairDouble(4, 4)
            5 -> RPairDouble(4, 4)
            else -> RPairDouble(4, 4)
        }
    }

    /**
     * One correct result is enough to win a round.
     */
    override fun getCorrectCountToWinRound(round: Int) = 1
}
