/*
 * For each round, spreads a fixed number of random picks over five object images and returns one
 * image/count pair per image. The three private methods differ only in the number of picks: 6, 8
 * or 10. Every image appears in the result, and its count can be zero. The counts always add up to
 * the number of picks. The order of pairs follows HashMap iteration rather than the order the
 * images were added.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MemoryLevel30GeneratorImpl : MemoryLevel12Generator {

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {

        // Round 2 gives 8 picks and round 3 gives 10; any other round, including 1, falls back to
        // 6.
        return when(round){
            2 -> generateLevel2()
            3 -> generateLevel3()
            else -> generateLevel1()
        }
    }


    private fun generateLevel1(): List<RPairDouble<Int, Int>> {
        val objects = mutableListOf<Int>()

        objects.add(R.drawable.ic_object_multicolor_cake)
        objects.add(R.drawable.ic_object_multicolor_bomb)
        objects.add(R.drawable.ic_object_multicolor_brain)
        objects.add(R.drawable.ic_object_multicolor_burger)
        objects.add(R.drawable.ic_object_multicolor_carrot)

        val map = HashMap<Int, Int>()

        objects.forEach {
            map[it] = 0
        }

        val pairs = ArrayList<RPairDouble<Int, Int>>()

        repeat(6) {
            // The random index is used in objects but bounded by map.size, which works because the
            // five drawable ids are distinct, so map and objects have the same size.
            val next = RRandom.randInt(0, map.size - 1)
            val key = objects[next]
            // Each pick adds one to its image's count. For example, picks of cake, bomb, cake,
            // brain, cake, burger give cake 3, bomb 1, brain 1, burger 1 and carrot 0, for a total
            // of 6.
            map[key] = map[objects[next]]!!.plus(1)
        }

        // Every map entry becomes a pair, zero counts included, so the result always has five
        // pairs.
        map.entries.forEach {
            val key = it.key
            val value = it.value
            pairs.add(RPairDouble(key, value))
        }

        return pairs

    }

    /**
     * Same procedure as generateLevel1, with 8 picks.
     */
    private fun generateLevel2(): List<RPairDouble<Int, Int>> {
        val objects = mutableListOf<Int>()

        objects.add(R.drawable.ic_object_multicolor_cake)
        objects.add(R.drawable.ic_object_multicolor_bomb)
        objects.add(R.drawable.ic_object_multicolor_brain)
        objects.add(R.drawable.ic_object_multicolor_burger)
        objects.add(R.drawable.ic_object_multicolor_carrot)

        val map = HashMap<Int, Int>()

        objects.forEach {
            map[it] = 0
        }

        val pairs = ArrayList<RPairDouble<Int, Int>>()

        repeat(8) {
            val next = RRandom.randInt(0, map.size - 1)
            val key = objects[next]
            map[key] = map[objects[next]]!!.plus(1)
        }

        map.entries.forEach {
            val key = it.key
            val value = it.value
            pairs.add(RPairDouble(key, value))
        }

        return pairs

    }

    /**
     * Same procedure as generateLevel1, with 10 picks.
     */
    private fun generateLevel3(): List<RPairDouble<Int, Int>> {
        val objects = mutableListOf<Int>()

        objects.add(R.drawable.ic_object_multicolor_cake)
        objects.add(R.drawable.ic_object_multicolor_bomb)
        objects.add(R.drawable.ic_object_multicolor_brain)
        objects.add(R.drawable.ic_object_multicolor_burger)
        objects.add(R.drawable.ic_object_multicolor_carrot)

        val map = HashMap<Int, Int>()

        objects.forEach {
            map[it] = 0
        }

        val pairs = ArrayList<RPairDouble<Int, Int>>()

        repeat(10) {
            val next = RRandom.randInt(0, map.size - 1)
            val key = objects[next]
            map[key] = map[objects[next]]!!.plus(1)
        }

        map.entries.forEach {
            val key = it.key
            val value = it.value
            pairs.add(RPairDouble(key, value))
        }

        return pairs

    }
}
