/*
 * Builds one round of a shape-counting grid: it picks a target count of distinct icons, fills
 * every cell of the round's grid with an icon and shuffles the cells. Each pair carries that count
 * as its first value and a drawable id as its second, so any single cell tells the fragment the
 * answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class AttentionToDetailsLevel33GeneratorImpl : BaseGridLayoutLevelGenerator {

    private var shapeWin: Int = 0

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        val listResult = ArrayList<RPairDouble<Int, Int>>()

        // Rounds 1 to 3 draw the count from RRandom.randInt(3, 5) and later rounds from
        // RRandom.randInt(3, 6); the count must stay within the nine icons and the 15 cells of the
        // smallest grid.
        val attempts = if (level in 1..3)
            RRandom.randInt(3, 5)
        else RRandom.randInt(3, 6)

        val columnsAndRows = getColumnsAndRows(level)
        val columns = columnsAndRows.first
        val rows = columnsAndRows.second
        val total = (columns * rows)


        val attentionIconList = mutableListOf<Int>()

        // Rounds 1 to 3 use the plain named shapes; later rounds use the second icon set.
        if (level in 1..3) {
            attentionIconList.add(R.drawable.ic_shape_circle)
            attentionIconList.add(R.drawable.ic_shape_diamond)
            attentionIconList.add(R.drawable.ic_shape_heart)
            attentionIconList.add(R.drawable.ic_shape_hexagon)
            attentionIconList.add(R.drawable.ic_shape_pentagon)
            attentionIconList.add(R.drawable.ic_shape_square)
            attentionIconList.add(R.drawable.ic_shape_star)
            attentionIconList.add(R.drawable.ic_shape_triangle)
            attentionIconList.add(R.drawable.ic_shape_trapeze)
        } else {
            attentionIconList.add(R.drawable.ic_ac_shapes_1)
            attentionIconList.add(R.drawable.ic_ac_shapes_10)
            attentionIconList.add(R.drawable.ic_ac_shapes_3)
            attentionIconList.add(R.drawable.ic_ac_shapes_4)
            attentionIconList.add(R.drawable.ic_ac_shapes_5)
            attentionIconList.add(R.drawable.ic_ac_shapes_6)
            attentionIconList.add(R.drawable.ic_ac_shapes_7)
            attentionIconList.add(R.drawable.ic_ac_shapes_8)
            attentionIconList.add(R.drawable.ic_ac_shapes_9)

        }


        // The first attempts cells take the first attempts icons one each, so every one of them
        // appears. Example: round 2 gives 4x6 = 24 cells; with a count of 4, cells 0 to 3 get
        // circle, diamond, heart and hexagon, and the other 20 take the icon at index
        // RRandom.randInt(4).
        for (i in 0 until total) {
            if(i < attempts) {
                listResult.add(RPairDouble(attempts, attentionIconList[i]))
            } else
                listResult.add(RPairDouble(attempts, attentionIconList[RRandom.randInt(attempts)]))
        }

        // Shuffling spreads the guaranteed icons across the grid instead of leaving them at the
        // front.
        Collections.shuffle(listResult)

        return listResult
    }

    override fun getColumnsAndRows(levelRound: Int): RPairDouble<Int, Int> {
        // Round 1 is 3x5 = 15 cells, and any round past 7 keeps the 6x7 grid.
        return when (levelRound) {
            1 -> RPairDouble(3, 5)
            2 -> RPairDouble(4, 6)
            3 -> RPairDouble(4, 6)
            4 -> RPairDouble(5, 7)
            5 -> RPairDouble(5, 7)
            6 -> RPairDouble(6, 7)
            7 -> RPairDouble(6, 7)
            else -> RPairDouble(6, 7)
        }
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return shapeWin
    }
}
