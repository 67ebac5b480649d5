/*
 * Builds the puzzle for each round of the level-17 tap game: it picks one of seven
 * colour-and-shape rules, then fills three columns with shuffled distractor shapes plus a counted
 * number of target shapes. The titles and balloons lists are index-aligned, so one drawn index
 * gives both the instruction text and its image sets. The numbers pool carries state across calls
 * to generate, so a rule is not repeated until all seven have been used. The returned data holds
 * the title, the target images, the three columns and winningCount, the total number of targets
 * placed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel17GeneratorImpl : BaseGenerateLevelGenerator<MultitaskingLevel14LevelData> {

    /**
     * Pool of unused indices into titles and balloons; each generate call removes one, so it holds
     * seven entries at most.
     */
    private var numbers = mutableListOf(0, 1, 2, 3, 4, 5, 6)
    /**
     * Entry i must describe the same targets as balloons[i]; reordering one list without the other
     * pairs titles with the wrong shapes.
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
     * In each pair, first holds the two target drawables and second holds the six non-target
     * drawables, which together cover all six colour-and-shape combinations used here.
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

        // After seven rounds the pool is empty, so it is refilled and the eighth call starts a new
        // cycle.
        if(numbers.isEmpty())numbers = mutableListOf(0, 1, 2, 3, 4, 5, 6)
        numbers.shuffle()
        // Shuffling and then taking the first element gives a uniform pick without repeats within
        // a cycle.
        val index = numbers.removeFirst()

        val levelData = MultitaskingLevel14LevelData()
        levelData.title = titles[index]
        levelData.correctImages = ArrayList()
        levelData.round = round
        levelData.correctImages?.addAll(balloons[index].first)
        levelData.images = ArrayList()
        val nonWinningImages = balloons[index].second

        // Distractors per column: 12 in round 1, 16 in round 2, 20 for any other round value.
        val itemsCount = when(round) {
            1 -> 12
            2 -> 16
            else -> 20
        }

        // Base number of targets per column before the random extra is added: 2, 5, then 6.
        val randomCorrect = when(round) {
            1 -> 2
            2 -> 5
            else -> 6
        }

        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())
        levelData.images?.add(ArrayList())

        levelData.images?.forEach { list ->
            for(i in 0 until itemsCount) {
                // The index wraps over the six distractors, so 12 items give each distractor
                // exactly twice and 16 items give the first four three times.
                list.add({nonWinningImages[i%nonWinningImages.size]}.invoke())
            }
            // Each column draws its own random extra, so the three columns can hold different
            // numbers of targets.
            val itemsCorrect = RRandom.randInt(2) + randomCorrect
            for(i in 0 until itemsCorrect) {
                // Alternates the two targets, so an odd count has one more of the first target
                // than of the second.
                list.add({levelData.correctImages!![i%levelData.correctImages!!.size]}.invoke())
            }

            // Adds up the targets across all three columns; this total is what winningCount holds
            // once the loop ends.
            levelData.winningCount += itemsCorrect
            // Shuffling after appending spreads the targets among the distractors instead of
            // leaving them at the end.
            list.shuffle()
        }
        return levelData
    }


}
