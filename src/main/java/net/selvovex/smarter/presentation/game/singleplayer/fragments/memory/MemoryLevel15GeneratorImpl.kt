/*
 * Returns a pair for each level: the fixed two-color palette of yellow and empty background, and a
 * list of random indexes in 0 to 7 marking the correct items. Levels 1 to 5 yield 5, 5, 6, 7 and 8
 * indexes, and any other level falls back to level 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel15Generator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MemoryLevel15GeneratorImpl : MemoryLevel15Generator {

    private val correctColor = RColor.YELLOW
    private val waitingColor = RColor.empty_cards_background
    /**
     * This single list instance is the first element of every pair that generate returns, so all
     * callers share it.
     */
    private val colorsList = arrayListOf(correctColor, waitingColor)

    override fun generate(lvl: Int): RPairDouble<List<Int>, List<Int>> {
        return when (lvl) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            4 -> generateLevel4()
            5 -> generateLevel5()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): RPairDouble<List<Int>, List<Int>> {
        // Each index is drawn independently, so repeats can occur and the number of distinct
        // positions may be fewer than the list size. The same holds for every level below.
        val correctItems = arrayListOf<Int>(RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7))
        return RPairDouble(colorsList, correctItems)
    }

    private fun generateLevel2(): RPairDouble<List<Int>, List<Int>> {
        val correctItems = arrayListOf<Int>(RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7))
        return RPairDouble(colorsList, correctItems)
    }

    private fun generateLevel3(): RPairDouble<List<Int>, List<Int>> {
        // Level 3 draws six indexes, one more than levels 1 and 2.
        val correctItems = arrayListOf<Int>(RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7))
        return RPairDouble(colorsList, correctItems)
    }

    private fun generateLevel4(): RPairDouble<List<Int>, List<Int>> {
        // Level 4 draws seven indexes.
        val correctItems = arrayListOf<Int>(RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7))
        return RPairDouble(colorsList, correctItems)
    }

    private fun generateLevel5(): RPairDouble<List<Int>, List<Int>> {
        // Level 5 draws eight indexes.
        val correctItems = arrayListOf<Int>(RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7), RRandom.randInt(0, 7))
        return RPairDouble(colorsList, correctItems)
    }

}
