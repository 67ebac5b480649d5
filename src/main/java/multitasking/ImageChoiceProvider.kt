/*
 * Supplies the data for a 4x4 image grid in which one correct pick wins a round. generate returns
 * one IntPair per cell, whose first value is the cell count (16) and whose second is a drawable.
 * Two groups of four images are built, and the round type removes one image from each group. The
 * first six cells take the first three images of each group in order, and the remaining cells
 * alternate between the groups at random.
 */
package multitasking
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import app.quiz.IntPair
import app.ui.util.RandomUtils

class ImageChoiceProvider : LevelDataSource {
    override fun getCorrectCountToWinRound(type: Int): Int = 1

    fun getDefaultChoice(type: Int) = IntPair(4, 4)

    override fun getColumnsAndRows(type: Int) = getDefaultChoice(type)

    override fun generate(type: Int): ArrayList<IntPair> {
        val choices = ArrayList<IntPair>()
        // Grid size always comes from getDefaultChoice(1), whatever type is passed, so size is 16.
        val rows = getDefaultChoice(1).first
        val cols = getDefaultChoice(1).second
        val size = rows * cols

        val oddImages  = ArrayList<Int>().apply {
            add(R.drawable.ic_square_bold)
            add(R.drawable.ic_circle_thin)
            add(R.drawable.ic_circle_bold)
            add(R.drawable.ic_square_thin)
        }

        val evenImages  = ArrayList<Int>().apply {
            add(R.drawable.ic_cloud_filled)
            add(R.drawable.ic_square_thick)
            add(R.drawable.ic_data_exchange)
            add(R.drawable.ic_circle_thick)
        }

        // Types outside 1..4 remove nothing, so both lists keep four images; only three of each
        // are placed in the first six cells, but the random fill below may then draw the fourth.
        when(type) {
            1 -> {
                oddImages.remove(R.drawable.ic_square_bold)
                evenImages.remove(R.drawable.ic_data_exchange)
            }
            2 -> {
                oddImages.remove(R.drawable.ic_circle_bold)
                evenImages.remove(R.drawable.ic_cloud_filled)
            }
            3 -> {
                oddImages.remove(R.drawable.ic_circle_thin)
                evenImages.remove(R.drawable.ic_circle_thick)
            }
            4 -> {
                oddImages.remove(R.drawable.ic_square_thin)
                evenImages.remove(R.drawable.ic_square_thick)
            }
        }



        choices.add(IntPair(size, oddImages[0]))
        choices.add(IntPair(size, oddImages[1]))
        choices.add(IntPair(size, oddImages[2]))
        choices.add(IntPair(size, evenImages[0]))
        choices.add(IntPair(size, evenImages[1]))
        choices.add(IntPair(size, evenImages[2]))

        // Cells 6 to 15: even indices draw from oddImages and odd indices from evenImages, e.g.
        // index 6 gets an odd-group image and index 7 an even-group one.
        for(index in 6 until size) {
            if(index % 2 == 0) {
                val position = RandomUtils.nextInt(oddImages.size)
                choices.add(IntPair(size, oddImages[position]))
            } else {
                val position = RandomUtils.nextInt(evenImages.size)
                choices.add(IntPair(size, evenImages[position]))
            }
        }

        return choices
    }
}
