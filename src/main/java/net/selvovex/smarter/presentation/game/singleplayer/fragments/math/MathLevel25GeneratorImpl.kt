/*
 * Builds ordered lists of multiplication prompts such as "3 x 7" for the five difficulty rounds of
 * level 25. Two fixed pools of factor pairs are filled once, at construction. Each round shuffles
 * one pool in place, keeps its last few pairs, sorts them from the largest product to the smallest
 * and formats each pair as text. Because the pools are shuffled in place, their order carries over
 * from one call to the next. The right-to-left flag is read only once, when the object is built.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel25Generator
import net.selvovex.smarter.utils.RProperties

class MathLevel25GeneratorImpl : MathLevel25Generator {

    /**
     * Easier pool for rounds 1 to 3: twelve pairs whose products, from 4 up to 21, are all
     * distinct, so the product sort never meets a tie.
     */
    private val list1 = ArrayList<RPairDouble<Int, Int>>()
    /**
     * Harder pool for rounds 4 and 5: eleven pairs with distinct products from 21 to 36.
     */
    private val list2 = ArrayList<RPairDouble<Int, Int>>()

    private val isRTL = RProperties.isRTL()

    init {

        list1.add(RPairDouble(2, 2))
        list1.add(RPairDouble(2, 3))
        list1.add(RPairDouble(2, 4))
        list1.add(RPairDouble(3, 3))
        list1.add(RPairDouble(2, 5))
        list1.add(RPairDouble(3, 4))
        list1.add(RPairDouble(2, 7))
        list1.add(RPairDouble(3, 5))
        list1.add(RPairDouble(4, 4))
        list1.add(RPairDouble(3, 6))
        list1.add(RPairDouble(4, 5))
        list1.add(RPairDouble(3, 7))

        list2.add(RPairDouble(3, 7))
        list2.add(RPairDouble(2, 11))
        list2.add(RPairDouble(3, 8))
        list2.add(RPairDouble(5, 5))
        list2.add(RPairDouble(3, 9))
        list2.add(RPairDouble(4, 7))
        list2.add(RPairDouble(5, 6))
        list2.add(RPairDouble(4, 8))
        list2.add(RPairDouble(3, 11))
        list2.add(RPairDouble(5, 7))
        list2.add(RPairDouble(4, 9))

    }

    /**
     * Any level outside 1 to 5, including zero or a negative value, falls back to the hardest
     * round.
     */
    override fun generate(level: Int): List<String> {
        return when (level) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            5 -> generateRound5()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<String> {
        list1.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        // Dropping size minus 6 entries keeps the last six pairs of the freshly shuffled pool,
        // which is a random pick with no repeats; rounds 2 to 5 do the same with 7, 8, 9 and 10.
        list.addAll(list1.drop(list1.size - 6))


        // The pairs are sorted by ascending product and then reversed, so the largest product
        // comes first: picked pairs 2x2, 3x7 and 3x4 come out as 3x7, 3x4, 2x2 (21, 12, 4).
        val newList = list.sortedBy { it.first * it.second }.reversed()

        val resultList = ArrayList<String>()

        for (item in newList) {
            // Right-to-left layouts get the compact form with no spaces, for example "3x7" instead
            // of "3 x 7".
            if (isRTL) {
                resultList.add("${item.first}x${item.second}")
            } else {
                resultList.add("${item.first} x ${item.second}")
            }
        }

        return resultList


    }


    private fun generateRound2(): List<String> {
        list1.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        list.addAll(list1.drop(list1.size - 7))


        val newList = list.sortedBy { it.first * it.second }.reversed()

        val resultList = ArrayList<String>()

        for (item in newList) {
            if (isRTL) {
                resultList.add("${item.first}x${item.second}")
            } else {
                resultList.add("${item.first} x ${item.second}")
            }
        }
        return resultList
    }


    private fun generateRound3(): List<String> {
        list1.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        list.addAll(list1.drop(list1.size - 8))


        val newList = list.sortedBy { it.first * it.second }.reversed()

        val resultList = ArrayList<String>()

        for (item in newList) {
            if (isRTL) {
                resultList.add("${item.first}x${item.second}")
            } else {
                resultList.add("${item.first} x ${item.second}")
            }
        }
        return resultList

    }


    private fun generateRound4(): List<String> {
        list2.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        list.addAll(list2.drop(list2.size - 9))


        val newList = list.sortedBy { it.first * it.second }.reversed()

        val resultList = ArrayList<String>()

        for (item in newList) {
            if (isRTL) {
                resultList.add("${item.first}x${item.second}")
            } else {
                resultList.add("${item.first} x ${item.second}")
            }
        }
        return resultList

    }


    private fun generateRound5(): List<String> {
        list2.shuffle()
        val list = ArrayList<RPairDouble<Int, Int>>()
        list.addAll(list2.drop(list2.size - 10))


        val newList = list.sortedBy { it.first * it.second }.reversed()

        val resultList = ArrayList<String>()

        for (item in newList) {
            if (isRTL) {
                resultList.add("${item.first}x${item.second}")
            } else {
                resultList.add("${item.first} x ${item.second}")
            }
        }
        return resultList

    }

}
