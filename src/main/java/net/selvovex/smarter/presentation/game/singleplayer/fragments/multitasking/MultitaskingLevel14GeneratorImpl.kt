/*
 * Builds the data for each round of a balloon-tapping level. Each call picks a target colour, sets
 * its instruction title and drawable, and fills three image screens with the other balloons plus a
 * few of the target colour. lastOne carries over between calls so that two rounds in a row never
 * share a target. titles and balloons are indexed in parallel: index 0 is blue in both, index 4 is
 * yellow.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel14GeneratorImpl : BaseGenerateLevelGenerator<MultitaskingLevel14LevelData> {

    /**
     * The strings are resolved once, when the generator is constructed.
     */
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
        // Drops the previous target before shuffling, so the new colour always differs from the
        // previous call; the first call can pick any of the five.
        var number = numbers.filter { it != lastOne }.shuffled().first()
        if (lastOne == number)
            number = numbers[1]
        lastOne = number


        val levelData = MultitaskingLevel14LevelData()
        levelData.title = titles[lastOne]
        levelData.correctImages = arrayListOf(balloons[lastOne])
        levelData.round = step

        levelData.images = ArrayList()
        val other = ArrayList<Int>()

        // other ends up with the four balloons that are not the target, in the same order as
        // balloons.
        for (balloon in balloons) {
            if (levelData.correctImages?.contains(balloon) != true)
                other.add(balloon)
        }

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
        // each screen gets the other balloons plus a few of the target colour
        levelData.images?.forEach { item ->
            for (i in 0 until amountOfObstacleItems) {
                // Cycles through the four other colours: 12 items give three of each, and 21 items
                // give five of each plus a sixth of the first non-target colour.
                item.add(other[i % other.size])
            }
            // Each screen adds minWinningCount plus RRandom.randInt(2) target balloons, and
            // winningCount sums that total over all three screens.
            RRandom.randInt(2).let {
                for (i in 0 until minWinningCount + it) {
                    item.add(levelData.correctImages?.get(0)!!)
                }
                levelData.winningCount += minWinningCount + it
            }
            // Shuffling mixes the target balloons in with the others so they do not sit at the end
            // of the list.
            item.shuffle()
        }
        return levelData
    }
}
