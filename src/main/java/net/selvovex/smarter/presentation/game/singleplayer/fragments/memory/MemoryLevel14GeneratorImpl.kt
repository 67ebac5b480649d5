/*
 * Produces the number labels for each round. Each round builds a consecutive range of integers as
 * strings, shuffles them and drops all but a few. The result is distinct values in random order.
 * Any lvl other than 1 to 4 uses round 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel14Generator

class MemoryLevel14GeneratorImpl : MemoryLevel14Generator {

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
        for (i in 100..120) {
            items.add(i.toString())
        }
        // 100..120 holds 21 values, and dropping 17 leaves 4.
        return items.shuffled().drop(17)
    }

    private fun generateRound2(): List<String> {
        val items = arrayListOf<String>()
        for (i in 1100..1120) {
            items.add(i.toString())
        }
        // 21 values minus 16 leaves 5.
        return items.shuffled().drop(16)
    }

    private fun generateRound3(): List<String> {
        val items = arrayListOf<String>()
        for (i in 2150..2199) {
            items.add(i.toString())
        }
        // 2150..2199 holds 50 values, and dropping 46 leaves 4.
        return items.shuffled().drop(46)
    }

    private fun generateRound4(): List<String> {
        val items = arrayListOf<String>()
        for (i in 3500..3599) {
            items.add(i.toString())
        }
        // 100 values minus 97 leaves 3.
        return items.shuffled().drop(97)
    }

    private fun generateRound5(): List<String> {
        val items = arrayListOf<String>()
        // Stepping by 100 from 7500 to 9900 gives 25 values, and dropping 20 leaves 5.
        for (i in 7500..9900 step 100) {
            items.add(i.toString())
        }
        return items.shuffled().drop(20)
    }

}
