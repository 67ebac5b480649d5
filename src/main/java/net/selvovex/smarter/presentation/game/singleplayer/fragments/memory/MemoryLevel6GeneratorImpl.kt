/*
 * Produces the data for one memory round: each listed image resource gets a random count, and the
 * result holds every image with its count, zeros included. Each generateLevelN sets every count to
 * zero, then adds one to a randomly chosen image on each loop pass, so the counts always sum to
 * the number of passes. generate picks the method by level, and any level other than 2 or 3 uses
 * the level-1 setup.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel6Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MemoryLevel6GeneratorImpl : MemoryLevel6Generator {


    private fun generateLevel1(): List<RPairDouble<Int, Int>> {
        val list: MutableList<Int> = ArrayList()
        list.add(R.drawable.a)
        list.add(R.drawable.c)
        list.add(R.drawable.j)
        list.add(R.drawable.o)
        list.add(R.drawable.b)

        // Every image starts at 0, so images never drawn still appear in the result with count 0.
        val map = HashMap<Int, Int>()
        for (i in list) {
            map[i] = 0

        }
        val newList: MutableList<RPairDouble<Int, Int>> = ArrayList()
        // Five passes, so the counts sum to 5, for example a:2, c:0, j:1, o:2, b:0.
        for (i in 0..4) {
            val index: Int = RRandom.randInt(0, map.size - 1)
            map[list[index]] = map[list[index]]!! + 1
        }

        // Pairs come out in HashMap iteration order, not list order.
        for ((key, value) in map) {
            newList.add(RPairDouble(key, value))
        }
        return newList
    }

    private fun generateLevel2(): List<RPairDouble<Int, Int>> {
        val list: MutableList<Int> = ArrayList()
        list.add(R.drawable.a)
        list.add(R.drawable.c)
        list.add(R.drawable.j)
        list.add(R.drawable.o)
        list.add(R.drawable.b)

        val map = HashMap<Int, Int>()
        for (i in list) {
            map[i] = 0

        }
        val newList: MutableList<RPairDouble<Int, Int>> = ArrayList()
        // Seven passes, so the shown sequence holds seven images.
        for (i in 0..6) {
            val index: Int = RRandom.randInt(0, map.size - 1)
            map[list[index]] = map[list[index]]!! + 1
        }

        for ((key, value) in map) {
            newList.add(RPairDouble(key, value))
        }
        return newList
    }

    private fun generateLevel3(): List<RPairDouble<Int, Int>> {
        val list: MutableList<Int> = ArrayList()
        list.add(R.drawable.a)
        list.add(R.drawable.c)
        list.add(R.drawable.j)
        list.add(R.drawable.o)
        list.add(R.drawable.b)

        val map = HashMap<Int, Int>()
        for (i in list) {
            map[i] = 0

        }
        val newList: MutableList<RPairDouble<Int, Int>> = ArrayList()
        // Eight passes, giving an eight-image sequence.
        for (i in 0..7) {
            val index: Int = RRandom.randInt(0, map.size - 1)
            map[list[index]] = map[list[index]]!! + 1
        }

        for ((key, value) in map) {
            newList.add(RPairDouble(key, value))
        }
        return newList
    }


    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        // The presenter passes its round number, so sequence lengths grow from 5 to 7 to 8.
        return when (level) {
            1 -> generateLevel1()
            2 -> generateLevel2()
            3 -> generateLevel3()
            else -> generateLevel1()
        }
    }
}
