/*
 * Produces the picture sets for a memory round. generate shuffles the 17 drawable ids in place,
 * then builds a shown list and a memorize list from fixed positions of that order. In both rounds
 * the two lists share exactly one picture, which is passed as the last constructor argument. Each
 * list is shuffled so that picture lands at a random place.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36Generator
import net.selvovex.smarter.R

class MemoryLevel33GeneratorImpl : MemoryLevel36Generator {
    /**
     * Shuffled in place on every generate call, so the order carries over between calls. The
     * rounds read positions up to 10, which the 17 entries cover.
     */
    private val images = mutableListOf(
            R.drawable.ic_object_barrel, R.drawable.ic_object_boat, R.drawable.ic_object_book,
            R.drawable.ic_object_bottle, R.drawable.ic_object_brad, R.drawable.ic_object_camera,
            R.drawable.ic_object_car, R.drawable.ic_object_cart, R.drawable.ic_object_cat,
            R.drawable.ic_object_coffee, R.drawable.ic_object_clepsydra, R.drawable.ic_object_dog,
            R.drawable.ic_object_door, R.drawable.ic_object_glass_wine, R.drawable.ic_object_hotdog,
            R.drawable.ic_object_house, R.drawable.ic_object_mug
    )

    override fun generate(level: Int): Memory36Entity {
        Collections.shuffle(images);
        return when(level) {
            // Levels 1, 2 and any level outside 1 to 5 use four pictures per list; levels 3 to 5
            // use six.
            1, 2 -> generateRound1()
            3, 4, 5 -> generateRound2()
            else -> generateRound1()
        }
    }

    private fun generateRound1(): Memory36Entity {
        val memory = mutableListOf<RPairDouble<Int, Int>>()

        // Both halves of each pair hold the same drawable id. If the shuffled order begins A, B,
        // C, D, E, F, G, the shown list is A to D, the memorize list is D to G, and D is passed
        // last as the shared picture.
        memory.add(RPairDouble(images[0], images[0]))
        memory.add(RPairDouble(images[1], images[1]))
        memory.add(RPairDouble(images[2], images[2]))
        memory.add(RPairDouble(images[3], images[3]))
        Collections.shuffle(memory)
        val memorizeImageArray = mutableListOf<RPairDouble<Int, Int>>()
        memorizeImageArray.add(RPairDouble(images[3], images[3]))
        memorizeImageArray.add(RPairDouble(images[4], images[4]))
        memorizeImageArray.add(RPairDouble(images[5], images[5]))
        memorizeImageArray.add(RPairDouble(images[6], images[6]))
        Collections.shuffle(memorizeImageArray)

        return Memory36Entity(memory, memorizeImageArray, 2, 2, images[3])
    }

    private fun generateRound2(): Memory36Entity {
        val memory = mutableListOf<RPairDouble<Int, Int>>()

        // Same layout with six per list: positions 0 to 5 and 5 to 10 overlap only at position 5.
        memory.add(RPairDouble(images[0], images[0]))
        memory.add(RPairDouble(images[1], images[1]))
        memory.add(RPairDouble(images[2], images[2]))
        memory.add(RPairDouble(images[3], images[3]))
        memory.add(RPairDouble(images[4], images[4]))
        memory.add(RPairDouble(images[5], images[5]))
        Collections.shuffle(memory)
        val memorizeImageArray = mutableListOf<RPairDouble<Int, Int>>()
        memorizeImageArray.add(RPairDouble(images[5], images[5]))
        memorizeImageArray.add(RPairDouble(images[6], images[6]))
        memorizeImageArray.add(RPairDouble(images[7], images[7]))
        memorizeImageArray.add(RPairDouble(images[8], images[8]))
        memorizeImageArray.add(RPairDouble(images[9], images[9]))
        memorizeImageArray.add(RPairDouble(images[10], images[10]))
        Collections.shuffle(memorizeImageArray)

        return Memory36Entity(memory, memorizeImageArray, 2, 2, images[5])
    }
}
