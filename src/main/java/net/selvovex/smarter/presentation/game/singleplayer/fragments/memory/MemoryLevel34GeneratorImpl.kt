/*
 * Supplies the rounds of a memory level: for a round number it returns a fixed pair of integers
 * plus a shuffled set of distinct numbers drawn from 1 up to a round-specific ceiling. Each call
 * builds a fresh pool, so calls share no state and may come in any order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel27Generator

class MemoryLevel34GeneratorImpl : MemoryLevel27Generator {

    override fun generate(currentRound: Int): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        // Round numbers outside 1 to 4, such as 0 or 5, fall back to the first round's data.
        return when(currentRound) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            4 -> generateLevel4()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {

        val big = mutableListOf<Int>()
        for (i in (1 .. 27)) big.add(i)

        // shuffled() returns a reordered copy of the pool, so take(5) yields five different values
        // from 1..27, for example [19, 3, 27, 8, 11].
        return RPairDouble(
            RPairDouble(4, 7),
            big.shuffled().take(5).toMutableList())
    }

    private fun generateLevel2(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val big = mutableListOf<Int>()
        for (i in (1 .. 39)) big.add(i)

        return RPairDouble(
            RPairDouble(5, 8),
            big.shuffled().take(6).toMutableList())
    }

    private fun generateLevel3(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val big = mutableListOf<Int>()
        for (i in (1 .. 44)) big.add(i)

        return RPairDouble(
            RPairDouble(5, 9),
            big.shuffled().take(7).toMutableList())
    }

    private fun generateLevel4(): RPairDouble<RPairDouble<Int, Int>, List<Int>> {
        val big = mutableListOf<Int>()
        for (i in (1 .. 44)) big.add(i)

        return RPairDouble(
            RPairDouble(5, 9),
            big.shuffled().take(7).toMutableList())
    }

    override fun getTotalRounds(): Int = 3

}
