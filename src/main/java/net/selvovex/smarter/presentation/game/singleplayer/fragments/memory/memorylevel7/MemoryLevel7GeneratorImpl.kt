/*
 * Produces each memory round's numbers as strings. Every round turns an inclusive integer range
 * into strings, shuffles it and keeps a random tail of distinct values. Rounds 1, 2, 3 and 5 keep
 * four numbers and round 4 keeps five. Any round outside 1 to 4 uses round 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel7Generator

class MemoryLevel7GeneratorImpl : MemoryLevel7Generator {

    override fun generate(round: Int): List<String> {
        return when(round){
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<String> {
        val items = ArrayList<String>()
        for (i in 1..20) {
            items.add(i.toString())
        }
        // The range 1..20 holds 20 values; dropping 16 leaves four.
        return items.shuffled().drop(16)
    }

    private fun generateRound2(): List<String> {
        val items = ArrayList<String>()
        for (i in 21..40) {
            items.add(i.toString())
        }
        // The range 21..40 is also 20 values, so four remain.
        return items.shuffled().drop(16)
    }

    private fun generateRound3(): List<String> {
        val items = ArrayList<String>()
        for (i in 150..199) {
            items.add(i.toString())
        }
        // The range 150..199 holds 50 values; dropping 46 leaves four.
        return items.shuffled().drop(46)
    }

    private fun generateRound4(): List<String> {
        val items = ArrayList<String>()
        for (i in 500..599) {
            items.add(i.toString())
        }
        // The range 500..599 holds 100 values; dropping 95 leaves five.
        return items.shuffled().drop(95)
    }

    private fun generateRound5(): List<String> {
        val items = ArrayList<String>()
        // Stepping by 5 gives 500, 505 and so on up to 900, which is 81 values. Dropping 77 leaves
        // four multiples of five.
        for (i in 500..900 step 5) {
            items.add(i.toString())
        }
        return items.shuffled().drop(77)
    }
}
