/*
 * Generates a true-or-false memory quiz in which each statement is about the picture shown just
 * before it. The first item is an opening question with a random picture. Fifteen statements
 * follow, seven true and eight false in shuffled order, and each is shown with a new random
 * picture. Statement text comes from map, which lists for each picture the sentences that describe
 * it and the sentences that contradict it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel39GeneratorImpl : BaseTrueFalseLevelGenerator {

    private val images = listOf(R.drawable.ic_boy_1, R.drawable.ic_boy_2, R.drawable.ic_boy_3,
            R.drawable.ic_boy_4, R.drawable.ic_boy_5, R.drawable.ic_girl_1,
            R.drawable.ic_girl_2, R.drawable.ic_girl_3,
            R.drawable.ic_girl_5, R.drawable.ic_girl_6)

    override fun generate(): MutableList<TrueFalseItem> {
        val allItems = ArrayList<TrueFalseItem>()
        // The opening question always has truth value true and only supplies the first picture to
        // remember.
        val mainQuestion = TrueFalseItem(RStringUtils.getString(R.string.memory33_ask), images[RRandom.randInt(images.size)], true)
        allItems.add(mainQuestion)

        val answers = ArrayList<Boolean> ()
        for (i in  0 until 7) answers.add(true)
        for (i in  0 until 8) answers.add(false)
        answers.shuffle()

        answers.forEach {
            // Uses the picture of the item added last, so the statement judges the previous
            // picture, not the one it appears with; if that was ic_boy_3, true picks the boy or
            // brown-hair sentence and false the girl or blonde one.
            val image = allItems[allItems.size - 1].image
            // The !! throws if a picture in images has no map entry, so any picture added to
            // images needs one here too.
            val dataPairPairs = map[image]!!
            val finalSentencePairs = if (it) dataPairPairs.first else dataPairPairs.second
            val finalSentencePair = finalSentencePairs[RRandom.randInt(finalSentencePairs.size)]
            allItems.add(TrueFalseItem(RStringUtils.getString(finalSentencePair), images[RRandom.randInt(images.size)], it))
        }

        return allItems
    }

    /**
     * Keyed by drawable id; first holds sentences true for that picture, second sentences false
     * for it.
     */
    private val map = HashMap<Int, RPairDouble<List<Int>, List<Int>>>()

    /**
     * Must stay below map's declaration, since property initializers and init blocks run in the
     * order they appear in the class.
     */
    init {
        map.apply {
            put(R.drawable.ic_boy_1, RPairDouble(
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_blonde),
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_brown)))

            put(R.drawable.ic_boy_2, RPairDouble(
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_blonde),
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_brown)))

            put(R.drawable.ic_boy_3, RPairDouble(
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_blonde)))

            put(R.drawable.ic_boy_4, RPairDouble(
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_blonde)))

            put(R.drawable.ic_boy_5, RPairDouble(
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_blonde)))

            put(R.drawable.ic_girl_1, RPairDouble(
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_blonde),
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_brown)))

            put(R.drawable.ic_girl_2, RPairDouble(
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_blonde),
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_brown)))

            put(R.drawable.ic_girl_3, RPairDouble(
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_blonde)))

            put(R.drawable.ic_girl_5, RPairDouble(
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_blonde)))

            put(R.drawable.ic_girl_6, RPairDouble(
                    arrayListOf(R.string.memory33_ask_girl, R.string.memory33_ask_hair_brown),
                    arrayListOf(R.string.memory33_ask_boy, R.string.memory33_ask_hair_blonde)))

        }
    }

    /**
     * Matches the 7 true plus 8 false statements that generate adds after the opening question.
     */
    override fun getTotal(): Int {
        return 15
    }

    override fun isForceLtr(): Boolean {
        return false
    }
}
