/*
 * Builds the data for each round of a balloon-tapping level with five image screens. A round picks
 * a target colour from five parallel title and balloon lists and fills each screen with the four
 * other colours cycled in order. Each screen also gets a small random number of target balloons,
 * and the round records how many it placed in total. lastOne is kept between calls to reduce
 * back-to-back repeats of the same target.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel15GeneratorImpl : BaseGenerateLevelGenerator<MultitaskingLevel14LevelData> {

    private val titles = listOf(
        RStringUtils.getString(R.string.m_tap_blue_balloons),
        RStringUtils.getString(R.string.m_tap_red_balloons),
        RStringUtils.getString(R.string.m_tap_green_balloons),
        RStringUtils.getString(R.string.m_tap_purple_balloons),
        RStringUtils.getString(R.string.m_tap_yellow_balloons)
    )

    private val balloons = listOf(
        R.drawable.ic_balloon_blue,
        R.drawable.ic_balloon_red,
        R.drawable.ic_balloon_green,
        R.drawable.ic_balloon_purple,
        R.drawable.ic_balloon_yellow
    )

    private var lastOne = -1
    private val numbers = ArrayList<Int>()

    init {
        numbers.add(0)
        numbers.add(1)
        numbers.add(2)
        numbers.add(3)
        numbers.add(4)
    }

    override fun generate(step: Int): MultitaskingLevel14LevelData {
        // All five colours take part in the draw, including the previous target.
        var number = numbers.shuffled().first()
        // On a match with the previous target the draw is repeated once, and the second result is
        // kept even if it matches again.
        if (lastOne == number)
            number = numbers.shuffled().first()
        lastOne = number


        val levelData = MultitaskingLevel14LevelData()
        levelData.title = titles[lastOne]
        levelData.correctImages = arrayListOf(balloons[lastOne])
        levelData.round = step

        levelData.images = ArrayList()
        val other = ArrayList<Int>()

        for (balloon in balloons) {
            // The target drawable is skipped, so other holds exactly four balloons.
            if (levelData.correctImages?.contains(balloon) != true)
                other.add(balloon)
        }

        // Non-target items per screen grow with the step: 12 for step 1, 16 for step 2 and 21 for
        // any other step, including 0 or negative values.
        val amountOfObstacleItems = when (step) {
            1 -> 12
            2 -> 16
            else -> 21
        }

        val minWinningCount = when (step) {
            1 -> 2
            2 -> 3
            else -> 4
        }

        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        // each screen gets the other balloons plus a few of the target colour
        levelData.images?.forEach { item ->
            for (i in 0 until amountOfObstacleItems) {
                // i % other.size walks the four colours in order, so 16 items give exactly four of
                // each colour.
                item.add(other[i % other.size])
            }
            // For step 2 a screen gets 3 + RRandom.randInt(2) target balloons, and winningCount
            // grows by the same amount for each of the five screens.
            RRandom.randInt(2).let {
                for (i in 0 until minWinningCount + it) {
                    item.add(levelData.correctImages?.get(0)!!)
                }
                levelData.winningCount += minWinningCount + it
            }
            // Shuffling spreads the target balloons among the obstacles on each screen.
            item.shuffle()
        }
        return levelData
    }
}
