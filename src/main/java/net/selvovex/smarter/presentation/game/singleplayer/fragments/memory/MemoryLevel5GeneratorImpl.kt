/*
 * Produces, for a round number, a pair of the shared two-colour list and a list of integer
 * indices. Round 1 always gives the fixed sequence 0, 1, 2, 3. Rounds 2 to 4 each give five values
 * from RRandom.randInt(0, 3), round 5 gives six, and any other round falls back to round 1. Each
 * call makes new draws, so one result does not depend on another.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel5Generator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MemoryLevel5GeneratorImpl : MemoryLevel5Generator {

    private val correctColor = RColor.yellow_object
    private val waitingColor = RColor.empty_cards_background

    /**
     * Built once on first access, with the correct colour at position 0 and the waiting colour at
     * position 1. Every returned pair holds this same list instance, so a consumer that changes it
     * changes every later result.
     */
    val colorsList by lazy {
        arrayListOf(
            correctColor,
            waitingColor
        )
    }

    /**
     * Round 0, a negative round or any round above 5 takes the else branch and gets the fixed
     * round 1 sequence.
     */
    override fun generate(round: Int): RPairDouble<List<Int>, List<Int>> {
        return when (round) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            4 -> generateLevel4()
            5 -> generateLevel5()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        indexArray.add(0)
        indexArray.add(1)
        indexArray.add(2)
        indexArray.add(3)

        return RPairDouble(colorsList, indexArray)
    }

    private fun generateLevel2(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        // Each draw is independent, so a result such as 2, 2, 0, 1, 2 can repeat values.
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))

        return RPairDouble(colorsList, indexArray)
    }

    private fun generateLevel3(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))

        return RPairDouble(colorsList, indexArray)
    }



    private fun generateLevel4(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))

        return RPairDouble(colorsList, indexArray)
    }

    private fun generateLevel5(): RPairDouble<List<Int>, List<Int>> {
        val indexArray = arrayListOf<Int>()
        // Same draws as the five-value rounds plus a sixth, so round 5 returns one more index.
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))
        indexArray.add(RRandom.randInt(0, 3))

        return RPairDouble(colorsList, indexArray)
    }
}
