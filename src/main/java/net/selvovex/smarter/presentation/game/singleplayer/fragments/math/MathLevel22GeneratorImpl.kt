/*
 * Builds each round's list of products written as "axb", sorted by value and drawn from two fixed
 * pools of factor pairs. Rounds 1 to 3 draw from firstRaw and later rounds draw from secondRaw.
 * Round 1 yields 4 entries, rounds 2 and 3 yield 5, and later rounds yield 6. Each call shuffles
 * its pool in place, so the pool's order carries over between calls on the same instance.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel22Generator

class MathLevel22GeneratorImpl : MathLevel22Generator {

    /**
     * The products here are 4, 6, 8, 9, 10, 12, 14, 15, 16, 18, 20 and 21. All are distinct, so
     * the sorted order of any selection is unique.
     */
    private val firstRaw = mutableListOf(
            RPairDouble(2, 2), RPairDouble(2, 3), RPairDouble(2, 4),
            RPairDouble(3, 3), RPairDouble(2, 5), RPairDouble(3, 4),
            RPairDouble(2, 7), RPairDouble(3, 5), RPairDouble(4, 4),
            RPairDouble(3, 6), RPairDouble(4, 5), RPairDouble(3, 7)
    )

    /**
     * The products here are 21, 22, 24, 25, 27, 28, 30, 32, 33, 35 and 36, which are also all
     * distinct.
     */
    private val secondRaw = mutableListOf(
            RPairDouble(3, 7), RPairDouble(2, 11), RPairDouble(3, 8),
            RPairDouble(5, 5), RPairDouble(3, 9), RPairDouble(4, 7),
            RPairDouble(5, 6), RPairDouble(4, 8), RPairDouble(3, 11),
            RPairDouble(5, 7), RPairDouble(4, 9)
    )

    override fun generate(round: Int): MutableList<String> {
        // Rounds 1 to 4 each call their own method; any other value, including 0 or a negative
        // number, falls through to round 5.
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): MutableList<String> {
        firstRaw.shuffle()
        val selectedNumbers = mutableListOf<RPairDouble<Int, Int>>()
        // Dropping size - 4 keeps the last four pairs of the shuffled pool: 12 - 4 = 8 are
        // dropped.
        selectedNumbers.addAll(firstRaw.drop(firstRaw.size - 2 - 2))
        // Sorting is by product, so (2, 7), (3, 3) and (4, 4) become "3x3", "2x7", "4x4" for
        // products 9, 14 and 16.
        selectedNumbers.sortBy { (it.first.times(it.second)) }

        val result = mutableListOf<String>()
        selectedNumbers.forEach { result.add("${it.first}x${it.second}") }

        return result
    }

    private fun generateRound2(): MutableList<String> {
        firstRaw.shuffle()
        val selectedNumbers = mutableListOf<RPairDouble<Int, Int>>()
        // Dropping 12 - 5 = 7 pairs leaves five.
        selectedNumbers.addAll(firstRaw.drop(firstRaw.size - 3 - 2))
        selectedNumbers.sortBy { (it.first.times(it.second)) }

        val result = mutableListOf<String>()
        selectedNumbers.forEach { result.add("${it.first}x${it.second}") }

        return result
    }

    private fun generateRound3(): MutableList<String> {
        firstRaw.shuffle()
        val selectedNumbers = mutableListOf<RPairDouble<Int, Int>>()
        selectedNumbers.addAll(firstRaw.drop(firstRaw.size - 3 - 2))
        selectedNumbers.sortBy { (it.first.times(it.second)) }

        val result = mutableListOf<String>()
        selectedNumbers.forEach { result.add("${it.first}x${it.second}") }

        return result
    }

    private fun generateRound4(): MutableList<String> {
        secondRaw.shuffle()
        val selectedNumbers = mutableListOf<RPairDouble<Int, Int>>()
        // Dropping 11 - 6 = 5 pairs of secondRaw leaves six.
        selectedNumbers.addAll(secondRaw.drop(secondRaw.size - 3 - 3))
        selectedNumbers.sortBy { (it.first.times(it.second)) }

        val result = mutableListOf<String>()
        selectedNumbers.forEach { result.add("${it.first}x${it.second}") }

        return result
    }

    private fun generateRound5(): MutableList<String> {
        secondRaw.shuffle()
        val selectedNumbers = mutableListOf<RPairDouble<Int, Int>>()
        selectedNumbers.addAll(secondRaw.drop(secondRaw.size - 3 - 3))
        selectedNumbers.sortBy { (it.first.times(it.second)) }

        val result = mutableListOf<String>()
        selectedNumbers.forEach { result.add("${it.first}x${it.second}") }

        return result
    }

}
