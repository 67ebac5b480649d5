/*
 * Supplies the pictures for each round of a picture memory level as drawable resource ids in
 * random order. generate picks a round builder, and each builder takes a prefix of the images list
 * and shuffles it, so the number of pictures is what changes between rounds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel28Generator
import net.selvovex.smarter.R

class MemoryLevel38GeneratorImpl : MemoryLevel28Generator {

    private val images = listOf(R.drawable.ic_object_multicolor_alarm, R.drawable.ic_object_multicolor_ananans, R.drawable.ic_object_multicolor_balance,
            R.drawable.ic_object_multicolor_balloon, R.drawable.ic_object_multicolor_banana, R.drawable.ic_object_multicolor_bed, R.drawable.ic_object_multicolor_bicycle,
            R.drawable.ic_object_multicolor_bomb, R.drawable.ic_object_multicolor_brain, R.drawable.ic_object_multicolor_burger, R.drawable.ic_object_multicolor_cake,
            R.drawable.ic_object_multicolor_camera, R.drawable.ic_object_multicolor_candle, R.drawable.ic_object_multicolor_cap, R.drawable.ic_object_multicolor_carrot,
            R.drawable.ic_cat, R.drawable.ic_object_multicolor_cut, R.drawable.ic_object_multicolor_donuts, R.drawable.ic_object_multicolor_diamond)

    /**
     * Rounds 1 to 3 get four pictures; round 4 and every other value, including 0 or negative
     * rounds, get five.
     */
    override fun generate(round: Int): List<Int> {
        return when(round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    /**
     * Takes images 0 to 3, alarm through balloon, and returns them in a new shuffled order on
     * every call; rounds 2 and 3 do exactly the same.
     */
    private fun generateRound1(): List<Int> {
        val list = ArrayList<Int> ()
        for (i in 0 until 4) {
            list.add(images[i])
        }
        return list.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val list = ArrayList<Int> ()
        for (i in 0 until 4) {
            list.add(images[i])
        }
        return list.shuffled()
    }

    private fun generateRound3(): List<Int> {
        val list = ArrayList<Int> ()
        for (i in 0 until 4) {
            list.add(images[i])
        }
        return list.shuffled()
    }

    private fun generateRound4(): List<Int> {
        val list = ArrayList<Int> ()
        for (i in 0 until 5) {
            list.add(images[i])
        }
        return list.shuffled()
    }

    /**
     * Same as round 4: the first five images, shuffled, which also serves every round beyond 4.
     */
    private fun generateRound5(): List<Int> {
        val list = ArrayList<Int> ()
        for (i in 0 until 5) {
            list.add(images[i])
        }
        return list.shuffled()
    }
}
