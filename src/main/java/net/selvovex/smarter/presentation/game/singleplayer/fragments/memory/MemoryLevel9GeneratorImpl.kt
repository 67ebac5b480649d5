/*
 * Produces, for a round number, a pair of the two-colour list and a list of integers drawn with
 * RRandom.randInt(0, 7). Round 1 gives four values, rounds 2 and 3 give five, and rounds 4 and 5
 * give six. Any other round falls back to round 1's four. The colour list is built once and shared
 * by every result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel9Generator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MemoryLevel9GeneratorImpl : MemoryLevel9Generator {

    private val correctColor = RColor.yellow_object
    private val waitingColor = RColor.empty_cards_background

    /**
     * Holds the correct colour at position 0 and the waiting colour at position 1; being private
     * and lazy, it is created on the first generate call.
     */
    private val colorsList by lazy {
        arrayListOf(
            correctColor,
            waitingColor
        )
    }

    override fun generate(round: Int): RPairDouble<List<Int>, List<Int>> {
        return when (round) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel2()
            4 -> generateLevel3()
            5 -> generateLevel3()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        // Draws are independent and can repeat, so a round may return 3, 3, 5, 0.
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))

        return RPairDouble(colorsList, indexArray)
    }

    private fun generateLevel2(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))

        return RPairDouble(colorsList, indexArray)
    }

    private fun generateLevel3(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))
        indexArray.add(RRandom.randInt(0, 7))

        return RPairDouble(colorsList, indexArray)
    }
}
