/*
 * Supplies the drawable shape images for each round of a memory level as a list in random order.
 * Rounds 1 to 4 get four fixed shapes each, and round 5 and any other round number get five. Each
 * call builds a new list, so results share no state between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel28Generator
import net.selvovex.smarter.R

class MemoryLevel28GeneratorImpl : MemoryLevel28Generator {
    override fun generate(round: Int): List<Int> {
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<Int> {
        val list = ArrayList<Int>()
        list.add(R.drawable.ic_ac_shapes_1)
        list.add(R.drawable.ic_ac_shapes_7)
        list.add(R.drawable.ic_ac_shapes_3)
        list.add(R.drawable.ic_ac_shapes_4)

        // shuffled() returns a new list in random order, leaving the built list unchanged.
        return list.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val list = ArrayList<Int>()
        list.add(R.drawable.ic_ac_shapes_8)
        list.add(R.drawable.ic_ac_shapes_9)
        list.add(R.drawable.ic_ac_shapes_10)
        list.add(R.drawable.ic_ac_shapes_11)

        return list.shuffled()
    }

    private fun generateRound3(): List<Int> {
        val list = ArrayList<Int>()
        list.add(R.drawable.ic_ac_shapes_14)
        list.add(R.drawable.ic_ac_shapes_15)
        list.add(R.drawable.ic_ac_shapes_16)
        list.add(R.drawable.ic_ac_shapes_19)


        return list.shuffled()
    }

    private fun generateRound4(): List<Int> {
        val list = ArrayList<Int>()
        // Some shapes recur across rounds: shape 1 appears in rounds 1 and 4, shapes 14 and 19 in
        // rounds 3 and 5, and shape 20 in rounds 4 and 5.
        list.add(R.drawable.ic_ac_shapes_20)
        list.add(R.drawable.ic_ac_shapes_1)
        list.add(R.drawable.ic_ac_shapes_5)
        list.add(R.drawable.ic_ac_shapes_12)

        return list.shuffled()
    }

    private fun generateRound5(): List<Int> {
        val list = ArrayList<Int>()
        list.add(R.drawable.ic_ac_shapes_6)
        list.add(R.drawable.ic_ac_shapes_13)
        list.add(R.drawable.ic_ac_shapes_14)
        list.add(R.drawable.ic_ac_shapes_19)
        list.add(R.drawable.ic_ac_shapes_20)

        return list.shuffled()
    }
}
