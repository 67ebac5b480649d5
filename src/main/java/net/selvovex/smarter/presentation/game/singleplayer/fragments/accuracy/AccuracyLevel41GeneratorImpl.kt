/*
 * Builds the data for one round of a balloon level. The data holds a shuffled list of balloon
 * drawables paired with colours in which the asked-for balloon appears exactly once, plus the
 * prompt text, pixel sizes and a duration. The three parallel lists share an index, so round r
 * selects entry r - 1 from each. The pixel sizes are read from resources once, when the object is
 * created. getCount and getDuration set each round's balloon count and time.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import java.util.ArrayList
import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.accuracy.Accuracy41Data
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel41Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel41GeneratorImpl : AccuracyLevel41Generator {
    /**
     * These three lists must keep the same length and order, because index i has to mean the same
     * colour in each of them.
     */
    private val arrayBalloons = listOf(R.drawable.ic_balloon_blue, R.drawable.ic_balloon_purple, R.drawable.ic_balloon_red, R.drawable.ic_balloon_green, R.drawable.ic_balloon_yellow)
    private val arrayText = listOf(R.string.accuracy41_ask_blue, R.string.accuracy41_ask_purple, R.string.accuracy41_ask_red, R.string.accuracy41_ask_green, R.string.accuracy41_ask_yellow)
    private val arrayColors = listOf(RColor.BLUE, RColor.PURPLE, RColor.RED, RColor.GREEN, RColor.YELLOW)

    private val width: Int = RProperties.contextOfApplication
            .resources
            .getDimensionPixelOffset(R.dimen.accuracy41_balloons_width)

    private val height: Int = RProperties.contextOfApplication
            .resources
            .getDimensionPixelOffset(R.dimen.accuracy41_balloons_height)

    private val margin: Int = RProperties.contextOfApplication
            .resources
            .getDimensionPixelOffset(R.dimen.accuracy41_balloons_margin_top)

    override fun generate(round: Int): Accuracy41Data {
        val count = getCount(round)

        // Every balloon except the one asked for this round
        val questionList: MutableList<RPairDouble<Int, Int>> = mutableListOf()
        for (i in arrayBalloons.indices) {
            // The round's own balloon is left out of the filler pool, so the pool holds the four
            // other colours.
            if (i != round - 1) {
                questionList.add(RPairDouble(arrayBalloons[i], arrayColors[i]))
            }
        }
        val randomList: MutableList<RPairDouble<Int, Int>> = ArrayList()
        for (i in 0 until count - 1) {
            // Filler is drawn with repetition from the pool, so a colour may appear many times or
            // not at all.
            val number = RRandom.randInt(questionList.size - 1)
            randomList.add(questionList[number])
        }
        // Exactly one correct balloon is added after the filler; e.g. round 1 has count 15, giving
        // 14 filler balloons plus one blue.
        randomList.add(RPairDouble(arrayBalloons[round - 1], arrayColors[round - 1]))
        Collections.shuffle(randomList)

        // Each balloon takes its height plus its top margin, so the column's height grows linearly
        // with count.
        val totalHeight = count * (height + margin)
        val askText = RStringUtils.getString(arrayText[round - 1])
        val correctBalloon = arrayBalloons[round - 1]
        val correctColor = arrayColors[round - 1]
        val duration = getDuration(round)

        return Accuracy41Data(randomList, totalHeight, askText, correctBalloon, correctColor, width, height, margin, duration)
    }

    /**
     * Round 3 gets 20 seconds for 23 balloons, while rounds 2, 4 and 5 get 10 seconds for 22 to
     * 25.
     */
    fun getDuration(round: Int) = when(round) {
        1 -> 12000L
        2 -> 10000L
        3 -> 20000L
        4 -> 10000L
        5 -> 10000L
        else -> 20000L
    }

    fun getCount(round: Int): Int {
        return when(round) {
            1 -> 15
            2 -> 22
            3 -> 23
            4 -> 24
            5 -> 25
            else -> 20
        }
    }
}
