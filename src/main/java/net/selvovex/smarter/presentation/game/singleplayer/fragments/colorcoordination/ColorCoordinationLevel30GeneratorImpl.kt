/*
 * Builds a true/false sequence of 21 items in which each question asks whether the shown colour
 * equals the previous one. The first item only shows a random colour out of four and is always
 * true. Every later item's answer comes from comparing its colour with the previous item's colour.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel30GeneratorImpl: BaseTrueFalseLevelGenerator {

    private val images = listOf(Color.parseColor("#c8d8e8"), Color.parseColor("#b1fc99"),
            Color.parseColor("#d8f2dc"), Color.parseColor("#f3d3d9"))

    override fun generate(): MutableList<TrueFalseItem> {
        val list = ArrayList<TrueFalseItem>()

        list.add(TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_1), images[RRandom.randInt(images.size)], true))

        // There are nine forced repeats and ten free draws. A free draw can still land on the
        // previous colour, so the number of true answers can exceed nine.
        val answersList = ArrayList<Boolean>()
        repeat(9) {
            answersList.add(true)
        }
        repeat(10) {
            answersList.add(false)
        }
        answersList.shuffle()

        var randomColor = images[RRandom.randInt(images.size)]
        list.add(TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_2), randomColor, randomColor == list.last().image))
        for(i in answersList) {
            // A true slot copies the previous colour, making that answer true, while a false slot
            // draws any of the four colours.
            randomColor = if(i) list.last().image else images[RRandom.randInt(images.size)]
            list.add(TrueFalseItem(RStringUtils.getString(R.string.cc30_ask_2), randomColor, randomColor == list.last().image))
        }

        return list
    }

    override fun isForceLtr(): Boolean {
        return false
    }

    override fun getTotal(): Int = 20

}
