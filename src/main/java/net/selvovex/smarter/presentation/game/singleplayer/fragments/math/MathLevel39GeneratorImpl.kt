/*
 * Generates odd-or-even tap rounds: three columns of number images, where the images matching the
 * prompt must be tapped and the rest are distractors. Column sizes and correct counts scale with
 * the level. winningCount totals the correct images placed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MathLevel39GeneratorImpl : BaseGenerateLevelGenerator<MultitaskingLevel14LevelData> {

    /**
     * There are two prompts, odd and even; each entry's correct list is exactly the other entry's
     * distractor list.
     */
    private val balloons: List<RPairTriple<String, List<Int>, List<Int>>> = listOf(
            RPairTriple(
                    RStringUtils.getString(R.string.math_tap_odd_numbers),
                    listOf(R.drawable.ic_number_one, R.drawable.ic_number_three, R.drawable.ic_number_five, R.drawable.ic_number_seven, R.drawable.ic_number_nine),
                    listOf(R.drawable.ic_number_two, R.drawable.ic_number_four, R.drawable.ic_number_six, R.drawable.ic_number_eight)),
            RPairTriple(
                    RStringUtils.getString(R.string.math_tap_even_numbers),
                    listOf(R.drawable.ic_number_two, R.drawable.ic_number_four, R.drawable.ic_number_six, R.drawable.ic_number_eight),
                    listOf(R.drawable.ic_number_one, R.drawable.ic_number_three, R.drawable.ic_number_five, R.drawable.ic_number_seven, R.drawable.ic_number_nine))
    )

    private val list = mutableListOf<RPairTriple<String, List<Int>, List<Int>>>()

    override fun generate(level: Int): MultitaskingLevel14LevelData {
        // With two prompts, the first call after a refill takes one at random and the next call
        // takes the other, so each pair of calls shows both.
        if (list.isEmpty()) {
            list.addAll(balloons)
        }
        list.shuffle()
        val txtToColors = list.removeFirst()

        return MultitaskingLevel14LevelData().apply {
            title = txtToColors.first
            correctImages = mutableListOf<Int>().apply {
                addAll(txtToColors.second)
            }
            round = level

            val balloonColors = txtToColors.third

            // Level 1 gets 12 distractors per column, level 2 gets 16, and any other level gets
            // 20.
            val balloonsPerColumn = when (level) {
                1 -> 12
                2 -> 16
                else -> 20
            }

            val correctMultiplier = when (level) {
                1 -> 2
                2 -> 5
                else -> 7
            }

            images = mutableListOf<MutableList<Int>>().apply {
                add(mutableListOf())
                add(mutableListOf())
                add(mutableListOf())
            }

            images?.forEach {
                // The distractor index wraps by modulo: for the odd prompt's four even numbers, 12
                // slots give two, four, six, eight three times.
                for (index in 0 until balloonsPerColumn) {
                    it.add(balloonColors[index % balloonColors.size])
                }
                // Each column gets the base count plus RRandom.randInt(2). With five odd images, a
                // count of 7 adds one to nine, then one and three.
                val currCorrect = correctMultiplier + RRandom.randInt(2)
                for (index in 0 until currCorrect) {
                    val correctIndex = index % correctImages!!.size
                    it.add(correctImages!![correctIndex])
                }

                // This keeps the total of correct images across all three columns, added onto the
                // starting value.
                winningCount += currCorrect

                it.shuffle()
            }
        }

    }

}
