/*
 * Builds the starting boards for DexterityLevel16Fragment: for levels 1 to 5 it fills a 4 by 4
 * grid with random arrows, and each level draws from three of the four yellow arrows. Each entry
 * is a pair whose first value is the cell count and whose second is the arrow drawable that the
 * fragment shows. Board size comes from getColumnsAndRows, and getCorrectCountToWinRound reports
 * that one correct answer wins a round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class DexterityLevel16GeneratorImpl() : BaseGridLayoutLevelGenerator {
    /**
     * Levels outside 1 to 5 have no layout and return an empty list.
     */
    override fun generate(level: Int): MutableList<RPairDouble<Int, Int>> {
        return when (level) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            4 -> generateLevel4()
            5 -> generateLevel5()
            else -> mutableListOf()
        }
    }

    private fun generateLevel1(): MutableList<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        // The size is read from getColumnsAndRows(1), and 4 × 4 gives 16 cells; this level leaves
        // out the up arrow.
        val square = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val images = ArrayList<Int>()
        images.add(R.drawable.ic_arrow_right_yellow)
        images.add(R.drawable.ic_arrow_down_yellow)
        images.add(R.drawable.ic_arrow_left_yellow)


        for (index in 0 until square) {
            // RRandom.randInt(images.size) supplies the index into the three-arrow list, so arrows
            // can repeat. The first value is the total count 16, the same in every pair, and not
            // the cell's position.
            choises.add(RPairDouble(square, images[RRandom.randInt(images.size)]))
        }

        return choises
    }

    private fun generateLevel2(): MutableList<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        // Built the same way as level 1, but this level leaves out the right arrow.
        val square = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val images = ArrayList<Int>()
        images.add(R.drawable.ic_arrow_up_yellow)
        images.add(R.drawable.ic_arrow_down_yellow)
        images.add(R.drawable.ic_arrow_left_yellow)


        for (index in 0 until square) {
            choises.add(RPairDouble(square, images[RRandom.randInt(images.size)]))
        }

        return choises
    }

    private fun generateLevel3(): MutableList<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        // Built the same way, but this level leaves out the down arrow.
        val square = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val images = ArrayList<Int>()
        images.add(R.drawable.ic_arrow_right_yellow)
        images.add(R.drawable.ic_arrow_up_yellow)
        images.add(R.drawable.ic_arrow_left_yellow)


        for (index in 0 until square) {
            choises.add(RPairDouble(square, images[RRandom.randInt(images.size)]))
        }

        return choises
    }

    private fun generateLevel4(): MutableList<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        // Built the same way, but this level leaves out the left arrow.
        val square = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val images = ArrayList<Int>()
        images.add(R.drawable.ic_arrow_right_yellow)
        images.add(R.drawable.ic_arrow_down_yellow)
        images.add(R.drawable.ic_arrow_up_yellow)


        for (index in 0 until square) {
            choises.add(RPairDouble(square, images[RRandom.randInt(images.size)]))
        }

        return choises
    }

    private fun generateLevel5(): MutableList<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        // Built the same way as level 1, again without the up arrow.
        val square = getColumnsAndRows(1).first * getColumnsAndRows(1).second

        val images = ArrayList<Int>()
        images.add(R.drawable.ic_arrow_right_yellow)
        images.add(R.drawable.ic_arrow_down_yellow)
        images.add(R.drawable.ic_arrow_left_yellow)


        for (index in 0 until square) {
            choises.add(RPairDouble(square, images[RRandom.randInt(images.size)]))
        }

        return choises
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        // Every level, including unknown ones, gets a 4 by 4 grid, so callers always see 16 cells.
        return when (level) {
            1 -> RPairDouble(4, 4)
            2 -> RPairDouble(4, 4)
            3 -> RPairDouble(4, 4)
            4 -> RPairDouble(4, 4)
            5 -> RPairDouble(4, 4)
            else -> RPairDouble(4, 4)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        // A round counts as won after a single correct answer, whatever its number.
        return 1
    }
}
