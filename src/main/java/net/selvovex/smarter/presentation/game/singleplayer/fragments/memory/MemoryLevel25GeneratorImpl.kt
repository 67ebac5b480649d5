/*
 * Produces the random data for each round of a memory level: a shared two-entry color list paired
 * with a list of random integers whose length depends on the round. generate maps the round number
 * to one of four builder methods. Each builder fills a fresh list with RRandom.randInt(0, 11)
 * draws, so values can repeat within one list. Every result pairs that list with the same
 * colorsList instance, which is filled once in init and not changed afterwards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel25Generator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MemoryLevel25GeneratorImpl : MemoryLevel25Generator {
    private val correctColor = RColor.yellow_object
    private val waitingColor = RColor.empty_cards_background

    /**
     * Holds correctColor at index 0 and waitingColor at index 1; callers receive this same list
     * object on every call, so changing it would affect every later result.
     */
    private val colorsList = ArrayList<Int>()

    init {
        colorsList.add(correctColor)
        colorsList.add(waitingColor)
    }

    /**
     * Round 1 and any unlisted round give 5 values, rounds 2, 4 and 5 give 7, and round 3 gives 8;
     * for example generate(3) returns colorsList with eight draws.
     */
    override fun generate(round: Int): RPairDouble<List<Int>, List<Int>> {
        return when (round) {
            1 -> generateLevel1()
            2 -> generateLevel4()
            3 -> generateLevel5()
            4 -> generateLevel4()
            5 -> generateLevel3()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): RPairDouble<List<Int>, List<Int>> {
        val intList = ArrayList<Int>()
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))

        return RPairDouble(colorsList, intList)
    }

    private fun generateLevel3(): RPairDouble<List<Int>, List<Int>> {
        val intList = ArrayList<Int>()
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))

        return RPairDouble(colorsList, intList)
    }

    private fun generateLevel4(): RPairDouble<List<Int>, List<Int>> {
        val intList = ArrayList<Int>()
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))

        return RPairDouble(colorsList, intList)
    }

    private fun generateLevel5(): RPairDouble<List<Int>, List<Int>> {
        val intList = ArrayList<Int>()
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))
        intList.add(RRandom.randInt(0, 11))

        return RPairDouble(colorsList, intList)
    }
}
