/*
 * Builds each round of the level-18 tap game. Each call picks one of seven rules from a pool that
 * persists across calls, then fills three shuffled columns with repeating distractor shapes and a
 * counted number of the rule's two target shapes. titles and balloons are index-aligned, so one
 * index selects both the instruction and its image sets. winningCount ends as the sum of the
 * targets placed in all three columns. Compared with level 17, columns are longer and carry more
 * targets.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel18GeneratorImpl : BaseGenerateLevelGenerator<MultitaskingLevel14LevelData> {

    /**
     * Indices not yet used in the current cycle; generate removes one per call, so a rule repeats
     * only after all seven have appeared.
     */
    private var numbers = mutableListOf(0, 1, 2, 3, 4, 5, 6)
    /**
     * Position i must match balloons[i], because both are looked up with the same drawn index.
     */
    private val titles = listOf(
            RStringUtils.getString(R.string.m_tap_red_squares_blue_circles),
            RStringUtils.getString(R.string.m_tap_green_circles_blue_squares),
            RStringUtils.getString(R.string.m_tap_purple_circles_green_squares),
            RStringUtils.getString(R.string.m_tap_blue_squares_purple_circles),
            RStringUtils.getString(R.string.m_tap_blue_circles_purple_squares),
            RStringUtils.getString(R.string.m_tap_green_squares_red_circles),
            RStringUtils.getString(R.string.m_tap_green_circle_purple_squares)
    )

    /**
     * first is the pair of target drawables for the rule; second lists the six drawables that are
     * not targets.
     */
    private val balloons = listOf(
            RPairDouble(
                listOf(R.drawable.ic_square_red, R.drawable.ic_circle_blue),
                listOf(R.drawable.ic_circle_green, R.drawable.ic_circle_red, R.drawable.ic_circle_purple, R.drawable.ic_square_green, R.drawable.ic_square_blue, R.drawable.ic_square_purple)
            ),
            RPairDouble(
                listOf(R.drawable.ic_circle_green, R.drawable.ic_square_blue),
                listOf(R.drawable.ic_circle_red, R.drawable.ic_circle_blue, R.drawable.ic_circle_purple, R.drawable.ic_square_green, R.drawable.ic_square_red, R.drawable.ic_square_purple)
            ),
            RPairDouble(
                listOf(R.drawable.ic_circle_purple, R.drawable.ic_square_green),
                listOf(R.drawable.ic_circle_green, R.drawable.ic_circle_red, R.drawable.ic_circle_blue, R.drawable.ic_square_red, R.drawable.ic_square_blue, R.drawable.ic_square_purple)
            ),
            RPairDouble(
                listOf(R.drawable.ic_square_blue, R.drawable.ic_circle_purple),
                listOf(R.drawable.ic_circle_green, R.drawable.ic_circle_red, R.drawable.ic_circle_blue, R.drawable.ic_square_green, R.drawable.ic_square_red, R.drawable.ic_square_purple)
            ),
            RPairDouble(
                listOf(R.drawable.ic_circle_blue, R.drawable.ic_square_purple),
                listOf(R.drawable.ic_circle_green, R.drawable.ic_circle_red, R.drawable.ic_circle_purple, R.drawable.ic_square_green, R.drawable.ic_square_red, R.drawable.ic_square_blue)
            ),
            RPairDouble(
                listOf(R.drawable.ic_square_green, R.drawable.ic_circle_red),
                listOf(R.drawable.ic_circle_green, R.drawable.ic_circle_blue, R.drawable.ic_circle_purple, R.drawable.ic_square_red, R.drawable.ic_square_blue, R.drawable.ic_square_purple)
            ),
            RPairDouble(
                listOf(R.drawable.ic_circle_green, R.drawable.ic_square_purple),
                listOf(R.drawable.ic_circle_red, R.drawable.ic_circle_blue, R.drawable.ic_circle_purple, R.drawable.ic_square_green, R.drawable.ic_square_red, R.drawable.ic_square_blue)
            )
    )

    override fun generate(round: Int): MultitaskingLevel14LevelData {

        // Refills the pool once all seven indices are used, starting a new cycle on the eighth
        // call.
        if (numbers.isEmpty()) numbers = mutableListOf(0, 1, 2, 3, 4, 5, 6)
        numbers.shuffle()
        val index = numbers.removeFirst()

        val levelData = MultitaskingLevel14LevelData()
        levelData.title = titles[index]
        levelData.correctImages = ArrayList()
        levelData.round = round
        levelData.correctImages?.addAll(balloons[index].first)
        levelData.images = ArrayList()
        val nonWinningImages = balloons[index].second

        // Distractors per column: 16 in round 1 and 20 for every other round value.
        val itemsCount = when (round) {
            1 -> 16
            else -> 20
        }

        // Base targets per column: 5 in round 1, 7 in round 2, and 6 for any other value, such as
        // round 3.
        val randomCorrect = when (round) {
            1 -> 5
            2 -> 7
            else -> 6
        }

        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())

        levelData.images?.forEach { list ->
            for (i in 0 until itemsCount) {
                // Wrapping with the modulo cycles through the six distractors; 16 items give the
                // first four three times and the last two twice.
                list.add(nonWinningImages[i % nonWinningImages.size])
            }
            // Drawn separately for each column, so target counts can differ between the three
            // columns.
            val itemsCorrect = RRandom.randInt(2) + randomCorrect
            for (i in 0 until itemsCorrect) {
                // Alternates between the two target drawables; with 7 targets the first appears
                // four times and the second three times.
                list.add(levelData.correctImages!![i % levelData.correctImages!!.size])
            }

            // Accumulates across columns, so the final value is the sum of all three columns'
            // targets.
            levelData.winningCount += itemsCorrect
            // Mixes the appended targets in among the distractors.
            list.shuffle()
        }
        return levelData
    }
}
