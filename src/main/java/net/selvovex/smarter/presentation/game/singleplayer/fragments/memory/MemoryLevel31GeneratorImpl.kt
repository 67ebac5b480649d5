/*
 * Returns a round's fixed set of shape drawables in a random order. Rounds 1 to 5 use 3, 4, 4, 4
 * and 5 shapes. Any round outside 1..4, including 0 or values above 5, gets round 5's set. Each
 * call shuffles into a new list, so the same round can come back in a different order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel31Generator
import net.selvovex.smarter.R

class MemoryLevel31GeneratorImpl : MemoryLevel31Generator {

    override fun generate(round: Int): List<Int> {
        return when(round){
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.drawable.ic_ac_shapes_1)
        list.add(R.drawable.ic_ac_shapes_3)
        list.add(R.drawable.ic_ac_shapes_9)
        return list.shuffled()
    }

    /**
     * Round 2 drops shape 9 from round 1's set and adds shapes 4 and 5.
     */
    private fun generateRound2(): List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.drawable.ic_ac_shapes_1)
        list.add(R.drawable.ic_ac_shapes_3)
        list.add(R.drawable.ic_ac_shapes_4)
        list.add(R.drawable.ic_ac_shapes_5)
        return list.shuffled()
    }

    /**
     * Same size as round 2, but shape 2 replaces shape 5.
     */
    private fun generateRound3(): List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.drawable.ic_ac_shapes_1)
        list.add(R.drawable.ic_ac_shapes_2)
        list.add(R.drawable.ic_ac_shapes_3)
        list.add(R.drawable.ic_ac_shapes_4)
        return list.shuffled()
    }

    /**
     * Uses only shapes 7 to 10, which appear in none of rounds 2 and 3.
     */
    private fun generateRound4(): List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.drawable.ic_ac_shapes_7)
        list.add(R.drawable.ic_ac_shapes_8)
        list.add(R.drawable.ic_ac_shapes_9)
        list.add(R.drawable.ic_ac_shapes_10)
        return list.shuffled()
    }

    /**
     * Round 4's set plus shape 6.
     */
    private fun generateRound5(): List<Int>{
        val list = mutableListOf<Int>()
        list.add(R.drawable.ic_ac_shapes_6)
        list.add(R.drawable.ic_ac_shapes_7)
        list.add(R.drawable.ic_ac_shapes_8)
        list.add(R.drawable.ic_ac_shapes_9)
        list.add(R.drawable.ic_ac_shapes_10)
        return list.shuffled()
    }

}
