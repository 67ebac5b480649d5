/*
 * Builds each round's grid contents from 11 shape drawables, reshuffled on every call. One shape
 * appears once and the others appear in pairs. Grid size comes from getColumnsAndRows. Each
 * entry's first value comes from getCorrectCountToWinRound, which always returns 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AttentionToDetailsLevel19GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val images: List<Int>

    init {
        images = listOf(R.drawable.ic_shape_circle, R.drawable.ic_shape_diamond, R.drawable.ic_shape_heart, R.drawable.ic_shape_hexagon, R.drawable.ic_shape_octagon, R.drawable.ic_shape_pentagon, R.drawable.ic_shape_rectangle, R.drawable.ic_shape_square, R.drawable.ic_shape_star, R.drawable.ic_shape_trapeze, R.drawable.ic_shape_triangle)
    }

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        val choises = mutableListOf<RPairDouble<Int, Int>>()
        val generalOptions = getColumnsAndRows(round)
        val columns = generalOptions.first
        val rows = generalOptions.second
        val correctChoiseWouldBe = getCorrectCountToWinRound(round)
        // For 3×7 this is 20 cells, giving 10 pairs. Together with the single shape that uses
        // indices 0 to 10, exactly the 11 images, so a larger grid would run past the list.
        val multiples = (columns * rows) - 1

        val shuffledImages = images.shuffled()
        var imagesCounter = 0

        // The shape that appears once is always shuffledImages[0], and it is always the first
        // entry in the returned list.
        choises.add(RPairDouble(correctChoiseWouldBe, shuffledImages[imagesCounter]))

        // Integer division: for 3×3, multiples is 8 and incorrects is 4, so the list gets 1 + 4×2
        // = 9 entries. An even cell count would produce one entry fewer than the grid has cells.
        val incorrects = multiples / 2
        for (i in 0 until incorrects) {
            // The pre-increment moves to a new image, and the next line reuses that same index to
            // add its twin.
            choises.add(RPairDouble(correctChoiseWouldBe, shuffledImages[++imagesCounter]))
            choises.add(RPairDouble(correctChoiseWouldBe, shuffledImages[imagesCounter]))
        }

        return choises
    }

    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        return when (round){
            1 -> RPairDouble(3, 3)
            2 -> RPairDouble(3, 5)
            3 -> RPairDouble(3, 5)
            4 -> RPairDouble(3, 7)
            5 -> RPairDouble(3, 7)
            else -> RPairDouble(3, 7)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        return 1
    }
}
