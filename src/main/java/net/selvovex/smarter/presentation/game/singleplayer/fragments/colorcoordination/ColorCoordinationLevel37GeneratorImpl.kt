/*
 * Chooses the colors for a memory round. The number of colors grows with the round, and their
 * order is shuffled on each call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel28Generator
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel37GeneratorImpl : MemoryLevel28Generator {

    /**
     * Never shuffled, so a round with n colors always uses the first n entries, such as blue,
     * purple, brown and dark green for four. Only their order varies.
     */
    private val images = listOf(RColor.BLUE, RColor.PURPLE, RColor.BROWN, RColor.DARK_GREEN,
            RColor.GREY, RColor.ORANGE, RColor.YELLOW, RColor.PINK)

    /**
     * Rounds 1 and 2 use four colors and rounds 3 and 4 use five. Round 5 or any other value,
     * including 0 or a negative number, uses six.
     */
    override fun generate(round: Int): List<Int> {
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    /**
     * shuffled returns a new list and leaves selectedImagesList in its built order.
     */
    private fun generateRound1(): List<Int> {
        val selectedImagesList = ArrayList<Int>().apply {
            (0..3).forEach { add(images[it]) }
        }
        return selectedImagesList.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val selectedImagesList = ArrayList<Int>().apply {
            (0..3).forEach { add(images[it]) }
        }
        return selectedImagesList.shuffled()
    }

    private fun generateRound3(): List<Int> {
        val selectedImagesList = ArrayList<Int>().apply {
            (0..4).forEach { add(images[it]) }
        }
        return selectedImagesList.shuffled()
    }

    private fun generateRound4(): List<Int> {
        val selectedImagesList = ArrayList<Int>().apply {
            (0..4).forEach { add(images[it]) }
        }
        return selectedImagesList.shuffled()
    }

    private fun generateRound5(): List<Int> {
        val selectedImagesList = ArrayList<Int>().apply {
            (0..5).forEach { add(images[it]) }
        }
        return selectedImagesList.shuffled()
    }

}
