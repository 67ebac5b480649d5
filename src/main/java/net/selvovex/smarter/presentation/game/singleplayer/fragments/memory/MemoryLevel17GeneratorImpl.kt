/*
 * Produces the number labels for each round. Each round builds a range of integers as strings,
 * shuffles it and drops all but the last few. The result is distinct values in random order. Any
 * lvl other than 1 to 4 uses round 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel17Generator

class MemoryLevel17GeneratorImpl : MemoryLevel17Generator {

    override fun generate(lvl: Int): List<String> {
        return when (lvl) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<String> {
        val items = arrayListOf<String>()
        for (i in 1..20) {
            items.add(i.toString())
        }
        // 1..20 holds 20 values, and dropping 16 leaves 4.
        return items.shuffled().drop(16)
    }

    private fun generateRound2(): List<String> {
        val items = arrayListOf<String>()
        for (i in 21..40) {
            items.add(i.toString())
        }
        // 21..40 also holds 20 values, leaving 4.
        return items.shuffled().drop(16)
    }

    private fun generateRound3(): List<String> {
        val items = arrayListOf<String>()
        for (i in 150..199) {
            items.add(i.toString())
        }
        // 150..199 holds 50 values, and dropping 46 leaves 4.
        return items.shuffled().drop(46)
    }

    private fun generateRound4(): List<String> {
        val items = arrayListOf<String>()
        for (i in 500..599) {
            items.add(i.toString())
        }
        // 500..599 holds 100 values, and dropping 96 leaves 4.
        return items.shuffled().drop(96)
    }

    private fun generateRound5(): List<String> {
        val items = arrayListOf<String>()
        // Stepping by 5 from 500 to 900 gives 81 values, so dropping 76 leaves 5, all multiples of
        // 5.
        for (i in 500..900 step 5) {
            items.add(i.toString())
        }
        return items.shuffled().drop(76)
    }

}
