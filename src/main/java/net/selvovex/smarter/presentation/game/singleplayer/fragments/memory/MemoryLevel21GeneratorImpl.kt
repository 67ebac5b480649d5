/*
 * Generates counting rounds for MemoryLevel12Generator. Each round has its own pool of drawable
 * images and makes a fixed number of random picks from that pool. It returns every image in the
 * pool paired with the number of times it was picked. Round 1 picks 7 times from 5 images, round 2
 * picks 10 times from 6 images, and round 3 picks 12 times from 5 images. Any other round reuses
 * round 1. The counts in a result always add up to the number of picks, and images that were never
 * picked still appear with a count of 0.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MemoryLevel21GeneratorImpl : MemoryLevel12Generator {

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {

        return when (round) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            else -> generateLevel1()
        }

    }

    private fun generateLevel1(): List<RPairDouble<Int, Int>> {
        // Pick images at random and count how many times each one was picked
        val input = ArrayList<Int>().also {
            it.add(R.drawable.ic_object_book)
            it.add(R.drawable.ic_object_book_2)
            it.add(R.drawable.ic_object_bottle)
            it.add(R.drawable.ic_object_bottle_2)
            it.add(R.drawable.ic_object_bottle_3)
        }
        val maxCount = HashMap<Int, Int>()
        // Starting every image at zero keeps unpicked images in the output and makes the !! below
        // succeed for any index into input.
        for (i in input) maxCount[i] = 0

        val output =  ArrayList<RPairDouble<Int, Int>>()
        // 0..6 is an inclusive range, so the loop makes 7 picks.
        for (i in 0..6) {
            // maxCount.size equals input.size while the drawable ids are distinct, which keeps the
            // index within input.
            val index = RRandom.randInt(0, maxCount.size-1)
            maxCount[input[index]] = maxCount[input[index]]!! + 1
        }
        // The output follows the HashMap's iteration order, not the order of input. Example: picks
        // could give counts 2, 0, 3, 1, 1, which add up to 7.
        for (i in maxCount.entries) {
            output.add(RPairDouble(i.key, i.value))
        }
        return output
    }

    private fun generateLevel2(): List<RPairDouble<Int, Int>> {
        // Pick images at random and count how many times each one was picked
        val input = ArrayList<Int>().also {
            it.add(R.drawable.ic_object_dog)
            it.add(R.drawable.ic_object_dog_2)
            it.add(R.drawable.ic_object_coffee)
            it.add(R.drawable.ic_object_coffee_2)
            it.add(R.drawable.ic_object_glass_wine)
            it.add(R.drawable.ic_object_glass_wine_2)
        }
        val maxCount = HashMap<Int, Int>()
        for (i in input) maxCount[i] = 0

        val output =  ArrayList<RPairDouble<Int, Int>>()
        // 0..9 gives 10 picks spread over 6 images.
        for (i in 0..9) {
            val index = RRandom.randInt(0, maxCount.size-1)
            maxCount[input[index]] = maxCount[input[index]]!! + 1
        }
        for (i in maxCount.entries) {
            output.add(RPairDouble(i.key, i.value))
        }
        return output
    }

    private fun generateLevel3(): List<RPairDouble<Int, Int>> {
        // Pick images at random and count how many times each one was picked
        val input = ArrayList<Int>().also {
            it.add(R.drawable.ic_object_cat)
            it.add(R.drawable.ic_object_cat_2)
            it.add(R.drawable.ic_object_mug)
            it.add(R.drawable.ic_object_mug_2)
            it.add(R.drawable.ic_object_mug_3)
        }
        val maxCount = HashMap<Int, Int>()
        for (i in input) maxCount[i] = 0

        val output =  ArrayList<RPairDouble<Int, Int>>()
        // 0..11 gives 12 picks over 5 images, so at least one image is picked three or more times.
        for (i in 0..11) {
            val index = RRandom.randInt(0, maxCount.size-1)
            maxCount[input[index]] = maxCount[input[index]]!! + 1
        }
        for (i in maxCount.entries) {
            output.add(RPairDouble(i.key, i.value))
        }
        return output
    }


}
