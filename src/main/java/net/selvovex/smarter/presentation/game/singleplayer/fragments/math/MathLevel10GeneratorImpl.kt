/*
 * Builds a sorted list of distinct random numbers as strings for each round; the number range and
 * the count grow with the round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel10Generator

class MathLevel10GeneratorImpl : MathLevel10Generator {

    override fun generate(round: Int): List<String> {
        // Any round outside 1 to 4, including zero or negative values, uses round five.
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<String> {
        // Shuffling and then dropping keeps a random subset with no repeats: 20 values minus 15
        // leave 5, and later rounds keep 5, 5, 7 and 8 numbers.
        return (1..20).shuffled().drop(15).sorted().map { it.toString() }
    }

    private fun generateRound2(): List<String> {
        return (100..120).shuffled().drop(16).sorted().map { it.toString() }
    }

    private fun generateRound3(): List<String> {
        return (150..199).shuffled().drop(45).sorted().map { it.toString() }
    }

    private fun generateRound4(): List<String> {
        return (500..599).shuffled().drop(93).sorted().map { it.toString() }
    }

    private fun generateRound5(): List<String> {
        return (500..900).shuffled().drop(393).sorted().map { it.toString() }
    }
}
