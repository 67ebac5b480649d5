/*
 * Produces, for each round, a pair made of a two-color palette (correct color first, waiting color
 * second) and a list of random type values. The round number chooses only how many values are
 * drawn. Rounds 1 and 2 draw 7, round 3 draws 8, round 4 draws 5, round 5 draws 6, and any other
 * round draws 5. Each value comes from a separate RRandom.randInt(0, 8) call, so values can repeat
 * within a list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel20Generator
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom

class MemoryLevel20GeneratorImpl : MemoryLevel20Generator {

    private val correctColor: Int
    private val waitingColor: Int
    /**
     * The palette is built once in init, and every pair that generate returns points to this same
     * list instance.
     */
    private val colorsList: ArrayList<Int>

    init {
        this.correctColor = RColor.yellow_object
        this.waitingColor = RColor.empty_cards_background

        colorsList = ArrayList<Int>().also {
            it.add(correctColor)
            it.add(waitingColor)
        }
    }

    override fun generate(round: Int): RPairDouble<List<Int>, List<Int>> {

        // The rounds do not map to the helpers in numeric order. For example, round 1 uses
        // generateLevel3, which draws 7 values, and round 4 uses generateLevel1, which draws 5.
        return when (round) {
            1 -> generateLevel3()
            2 -> generateLevel4()
            3 -> generateLevel5()
            4 -> generateLevel1()
            5 -> generateLevel2()
            else -> generateLevel1()
        }

    }

    private fun generateLevel1(): RPairDouble<List<Int>, List<Int>> {
        val types = ArrayList<Int>()
        // Each draw is independent, so the same type can appear more than once.
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        return RPairDouble(colorsList, types)
    }

    private fun generateLevel2(): RPairDouble<List<Int>, List<Int>> {
        val types = ArrayList<Int>()
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        return RPairDouble(colorsList, types)
    }

    private fun generateLevel3(): RPairDouble<List<Int>, List<Int>> {
        val types = ArrayList<Int>()
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        return RPairDouble(colorsList, types)
    }

    private fun generateLevel4(): RPairDouble<List<Int>, List<Int>> {
        val types = ArrayList<Int>()
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        return RPairDouble(colorsList, types)
    }

    private fun generateLevel5(): RPairDouble<List<Int>, List<Int>> {
        val types = ArrayList<Int>()
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        types.add(RRandom.randInt(0, 8))
        return RPairDouble(colorsList, types)
    }

}
