/*
 * Produces the numbers shown in each round of a memory level, as strings. Every round fills a list
 * with an inclusive integer range, shuffles it and drops all but a few, so the survivors are
 * distinct and random. Rounds 1, 2 and 5 yield four numbers, rounds 3 and 4 yield three, and any
 * round outside 1 to 4 uses round 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel4Generator

class MemoryLevel4GeneratorImpl : MemoryLevel4Generator {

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
        for (i in 100..120) {
            items.add(i.toString())
        }
        // The range 100..120 is inclusive, which makes 21 values, so dropping 17 leaves four.
        return items.shuffled().drop(17)
    }

    private fun generateRound3(): List<String> {
        val items = ArrayList<String>()
        for (i in 150..199) {
            items.add(i.toString())
        }
        // The range 150..199 holds 50 values; dropping 47 leaves three.
        return items.shuffled().drop(47)
    }

    private fun generateRound4(): List<String> {
        val items = ArrayList<String>()
        for (i in 500..599) {
            items.add(i.toString())
        }
        // The range 500..599 holds 100 values; dropping 97 leaves three.
        return items.shuffled().drop(97)
    }

    private fun generateRound5(): List<String> {
        val items = ArrayList<String>()
        for (i in 500..900) {
            items.add(i.toString())
        }
        // The range 500..900 holds 401 values; dropping 397 leaves four.
        return items.shuffled().drop(397)
    }
}
