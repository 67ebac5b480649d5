/*
 * Builds the picture counts for memory level 12: a level number selects how many random draws are
 * made among five object drawables, and the result pairs every drawable with how many times it was
 * drawn. Levels 1, 2 and 3 make 6, 8 and 10 draws. Any other level value falls back to the level 1
 * set. The three builders differ only in that draw count.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel12Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MemoryLevel12GeneratorImpl : MemoryLevel12Generator {

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        return when (level) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            else -> generateLevel1()
        }
    }

    private fun generateLevel1(): List<RPairDouble<Int, Int>> {
        val imagesList = ArrayList<Int>()
        imagesList.add(R.drawable.ic_object_barrel)
        imagesList.add(R.drawable.ic_object_boat)
        imagesList.add(R.drawable.ic_object_book)
        imagesList.add(R.drawable.ic_object_bottle)
        imagesList.add(R.drawable.ic_object_brad)

        // Every drawable starts at 0, so a picture that is never drawn still appears in the result
        // with count 0. The map holds one key per drawable, which keeps map.size equal to the list
        // size used for the index range.
        val map = HashMap<Int, Int>()
        for (images in imagesList) {
            map[images] = 0
        }

        val items = ArrayList<RPairDouble<Int, Int>>()
        // 0..5 is inclusive, which gives six draws; each draw picks an index between 0 and
        // map.size - 1, which is 4 here.
        for (i in 0..5) {

            val randInt = RRandom.randInt(0, map.size - 1)
            val symbolId = imagesList[randInt]
            // The !! cannot fail, because every drawable was put into the map above.
            map[imagesList[randInt]]!!.let {
                map[symbolId] = it + 1
            }
        }

        // The output follows HashMap iteration order, not insertion order. The counts add up to
        // the number of draws; for example, six draws might give 2, 0, 1, 3 and 0.
        for ((key, value) in map) {
            items.add(RPairDouble(key, value))
        }
        return items
    }

    private fun generateLevel2(): List<RPairDouble<Int, Int>> {
        val imagesList = ArrayList<Int>()
        imagesList.add(R.drawable.ic_object_barrel)
        imagesList.add(R.drawable.ic_object_boat)
        imagesList.add(R.drawable.ic_object_book)
        imagesList.add(R.drawable.ic_object_bottle)
        imagesList.add(R.drawable.ic_object_brad)

        val map = HashMap<Int, Int>()
        for (images in imagesList) {
            map[images] = 0
        }

        val items = ArrayList<RPairDouble<Int, Int>>()
        // 0..7 gives eight draws, using the same counting as level 1.
        for (i in 0..7) {

            val randInt = RRandom.randInt(0, map.size - 1)
            val symbolId = imagesList[randInt]
            map[imagesList[randInt]]!!.let {
                map[symbolId] = it + 1
            }
        }

        for ((key, value) in map) {
            items.add(RPairDouble(key, value))
        }
        return items
    }

    private fun generateLevel3(): List<RPairDouble<Int, Int>> {
        val imagesList = ArrayList<Int>()
        imagesList.add(R.drawable.ic_object_barrel)
        imagesList.add(R.drawable.ic_object_boat)
        imagesList.add(R.drawable.ic_object_book)
        imagesList.add(R.drawable.ic_object_bottle)
        imagesList.add(R.drawable.ic_object_brad)

        val map = HashMap<Int, Int>()
        for (images in imagesList) {
            map[images] = 0
        }

        val items = ArrayList<RPairDouble<Int, Int>>()
        // 0..9 gives ten draws, using the same counting as level 1.
        for (i in 0..9) {

            val randInt = RRandom.randInt(0, map.size - 1)
            val symbolId = imagesList[randInt]
            map[imagesList[randInt]]!!.let {
                map[symbolId] = it + 1
            }
        }

        for ((key, value) in map) {
            items.add(RPairDouble(key, value))
        }
        return items
    }
}
