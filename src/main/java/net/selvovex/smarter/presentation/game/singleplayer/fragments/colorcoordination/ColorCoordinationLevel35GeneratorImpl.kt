/*
 * Produces a true/false sequence in which each colored item is judged against the color of the
 * item before it. The first item always answers true. The second item and the 19 after it get
 * their answers by comparing their color with the previous item's. A shuffled list of ten trues
 * and nine falses decides whether each of those 19 repeats the previous color or draws a random
 * one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import java.util.Collections

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel35GeneratorImpl : BaseTrueFalseLevelGenerator {

    private val images = listOf(RColor.getColor(R.color.lime_600),
            RColor.getColor(R.color.red_300),
            RColor.getColor(R.color.amber_300),
            RColor.getColor(R.color.deep_orange_400))

    override fun generate(): MutableList<TrueFalseItem> {
        val list = ArrayList<TrueFalseItem>()

        val question1 = RStringUtils.getString(R.string.cc30_ask_1)
        val image1 = images[RRandom.randInt(images.size)]
        list.add(TrueFalseItem(question1, image1, true))

        //generate which questions are True
        var questionList = ArrayList<Boolean>()
        repeat(10){questionList.add(true)}
        repeat(9){questionList.add(false)}
        Collections.shuffle(questionList)

        //generate the other 20 questions
        val question2 = RStringUtils.getString(R.string.cc30_ask_2)
        val image2 = images[RRandom.randInt(images.size)]
        // The answer is true only if the random draw happens to repeat the first item's color.
        list.add(TrueFalseItem(question2, image2, image2 == list.last().image))

        questionList.forEach { randBool ->
            val nextImage = if(randBool) list.last().image else images[RRandom.randInt(images.size)]
            val nextQuestion = RStringUtils.getString(R.string.cc30_ask_2)
            list.add(TrueFalseItem(nextQuestion, nextImage, nextImage == list.last().image))
        }

        return list
    }

    override fun isForceLtr(): Boolean {
        return false
    }

    override fun getTotal(): Int {
        return 20
    }
}
