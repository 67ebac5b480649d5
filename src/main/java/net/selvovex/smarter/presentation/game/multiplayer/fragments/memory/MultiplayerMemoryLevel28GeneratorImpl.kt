/*
 * Supplies the drawable resource ids shown in each round of a memory level. generate dispatches on
 * the round number to a fixed set of shape images and returns that set in random order.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel28Generator
import net.selvovex.smarter.R

class MultiplayerMemoryLevel28GeneratorImpl : MemoryLevel28Generator {
    /**
     * Any round other than 1 to 4 falls through to round 5's set, including 0, negative values and
     * numbers above 5.
     */
    override fun generate(round: Int): List<Int> {
        if (round == 1) {
            return generateRound1()
        } else if (round == 2) {
            return generateRound2()
        } else if (round == 3) {
            return generateRound3()
        } else if (round == 4) {
            return generateRound4()
        } else {
            return generateRound5()
        }
    }

    private fun generateRound1(): List<Int> {
        val result = ArrayList<Int>()
        result.add(R.drawable.ic_ac_shapes_1)
        result.add(R.drawable.ic_ac_shapes_7)
        result.add(R.drawable.ic_ac_shapes_3)
        result.add(R.drawable.ic_ac_shapes_4)
        // shuffled returns a new list, so the order changes on every call while the set of ids
        // stays fixed. Rounds 1 to 4 return four ids and round 5 returns five.
        return result.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val result = ArrayList<Int>()
        result.add(R.drawable.ic_ac_shapes_8)
        result.add(R.drawable.ic_ac_shapes_9)
        result.add(R.drawable.ic_ac_shapes_10)
        result.add(R.drawable.ic_ac_shapes_11)
        return result.shuffled()
    }

    private fun generateRound3(): List<Int> {
        val result = ArrayList<Int>()
        result.add(R.drawable.ic_ac_shapes_14)
        result.add(R.drawable.ic_ac_shapes_15)
        result.add(R.drawable.ic_ac_shapes_16)
        result.add(R.drawable.ic_ac_shapes_19)
        return result.shuffled()
    }

    private fun generateRound4(): List<Int> {
        val result = ArrayList<Int>()
        result.add(R.drawable.ic_ac_shapes_20)
        // Some shapes recur across rounds: shape 1 appears in rounds 1 and 4, shapes 14 and 19 in
        // rounds 3 and 5, and shape 20 in rounds 4 and 5.
        result.add(R.drawable.ic_ac_shapes_1)
        result.add(R.drawable.ic_ac_shapes_5)
        result.add(R.drawable.ic_ac_shapes_12)
        return result.shuffled()
    }

    private fun generateRound5(): List<Int> {
        val result = ArrayList<Int>()
        result.add(R.drawable.ic_ac_shapes_6)
        result.add(R.drawable.ic_ac_shapes_13)
        result.add(R.drawable.ic_ac_shapes_14)
        result.add(R.drawable.ic_ac_shapes_19)
        result.add(R.drawable.ic_ac_shapes_20)
        return result.shuffled()
    }
}
