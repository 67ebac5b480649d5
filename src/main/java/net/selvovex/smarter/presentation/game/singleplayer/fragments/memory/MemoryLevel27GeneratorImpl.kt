/*
 * Picks, for each round of a memory level, a set of distinct numbers from 1 to 14 together with a
 * fixed pair (3, 5). generate maps rounds 1 to 5 to a builder and falls back to the round 1
 * builder for other values, while getTotalRounds reports 4.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel27Generator

class MemoryLevel27GeneratorImpl : MemoryLevel27Generator {
    override fun generate(round: Int): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        return when (round) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            4 -> generateLevel4()
            5 -> generateLevel5()
            else -> generateLevel1()
        }
    }

    override fun getTotalRounds(): Int
        = 4

    private fun generateLevel1(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val mutableList = ArrayList<Int>()
        for (i in 1..14)
            mutableList.add(i)

        // shuffled() returns a random permutation of 1..14 and take(4) keeps its first four, so
        // values never repeat, e.g. [9, 2, 14, 6].
        return RPairDouble(RPairDouble(3, 5), mutableList.shuffled().take(4).toMutableList())
    }

    private fun generateLevel2(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val mutableList = ArrayList<Int>()
        for (i in 1..14)
            mutableList.add(i)

        // Rounds 2 to 5 differ from round 1 only by taking five numbers instead of four.
        return RPairDouble(RPairDouble(3, 5), mutableList.shuffled().take(5).toMutableList())
    }

    private fun generateLevel3(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val mutableList = ArrayList<Int>()
        for (i in 1..14)
            mutableList.add(i)

        return RPairDouble(RPairDouble(3, 5), mutableList.shuffled().take(5).toMutableList())
    }

    private fun generateLevel4(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val mutableList = ArrayList<Int>()
        for (i in 1..14)
            mutableList.add(i)

        return RPairDouble(RPairDouble(3, 5), mutableList.shuffled().take(5).toMutableList())
    }

    private fun generateLevel5(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val mutableList = ArrayList<Int>()
        for (i in 1..14)
            mutableList.add(i)

        return RPairDouble(RPairDouble(3, 5), mutableList.shuffled().take(5).toMutableList())
    }

}
