/*
 * Builds rounds in which the player counts one target icon among three shuffled columns of other
 * icons. titles and iconResIds are parallel lists, so one index picks both the round title and its
 * target icon, and the other four icons fill each column as distractors. lastIndex persists
 * between calls, so two consecutive rounds from one instance never share a target. The difficulty
 * sets how many distractors each column gets and the minimum number of target copies, and
 * winningCount adds up the copies across the columns.
 */
package multitasking

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import app.ui.util.RandomUtils
import net.selvovex.smarter.R
import app.ui.util.StringResources
import java.util.Collections

class ShapeRoundProvider : LevelGenerator<GeneratedLevel> {
    private val titles = listOf(
            StringResources.getString(R.string.stars),
            StringResources.getString(R.string.clouds),
            StringResources.getString(R.string.intersecting_rings),
            StringResources.getString(R.string.thumbs_down),
            StringResources.getString(R.string.thumbs_up)
    )

    private val iconResIds = listOf(
            R.drawable.star,
            R.drawable.ic_cloud,
            R.drawable.ic_intersecting_rings,
            R.drawable.ic_thumbs_down,
            R.drawable.ic_thumbs_up
    )


    private var lastIndex = -1
    private val recentIndices = ArrayList<Int>()

    init {
        recentIndices.add(0)
        recentIndices.add(1)
        recentIndices.add(2)
        recentIndices.add(3)
        recentIndices.add(4)
    }

    override fun generate(difficulty: Int): GeneratedLevel {
        val shuffledIndices = recentIndices.shuffled()
        var index = shuffledIndices.first().toInt()
        // If the first shuffled index repeats the previous target, the second is used instead; it
        // always differs, since the five indices are distinct.
        if(lastIndex == index) {
            index = shuffledIndices[1].toInt()
        }
        lastIndex = index

        val round = GeneratedLevel()
        round.title = titles[lastIndex]
        round.correctImages = arrayListOf(iconResIds[lastIndex])
        round.images = ArrayList()
        val icons = ArrayList<Int>()

        for(icon in iconResIds) {
            if(round.correctImages?.contains(icon) != true) {
                icons.add(icon)
            }
        }

        val iterations = when(difficulty) {
            1 -> LEVEL_1_ITERATIONS
            2 -> LEVEL_2_ITERATIONS
            else -> LEVEL_3_ITERATIONS
        }

        val minRepeats = when(difficulty) {
            1 -> LEVEL_1_MIN_REPEAT_COUNT
            2 -> LEVEL_2_MIN_REPEAT_COUNT
            else -> LEVEL_3_MIN_REPEAT_COUNT
        }

        val column = ArrayList<Int>()
        val column1 = ArrayList<Int>()
        val column2 = ArrayList<Int>()
        round.images?.add(column)
        round.images?.add(column1)
        round.images?.add(column2)

        // Distractors cycle through the four remaining icons before the target copies are added,
        // e.g. 16 iterations at difficulty 2 add each icon four times per column.
        round.images?.let { columns ->
            for(iter1 in columns) {
                for (iter in 0 until iterations) {
                    iter1.add(icons[iter % icons.size])
                }

                // Each column adds minRepeats plus the RandomUtils.nextInt(2) result, and
                // winningCount sums the three columns' counts.
                val count = RandomUtils.nextInt(2) + minRepeats
                for(iter in 0 until count) {
                    iter1.add(round.correctImages!![0])
                }
                round.winningCount += count
                // Shuffling after both appends mixes the target copies in among the distractors.
                Collections.shuffle(iter1)
            }
        }

        return round
    }



    companion object {
        private const val LEVEL_1_ITERATIONS = 12
        private const val LEVEL_2_ITERATIONS = 16
        private const val LEVEL_3_ITERATIONS = 21

        private const val LEVEL_1_MIN_REPEAT_COUNT = 2
        private const val LEVEL_2_MIN_REPEAT_COUNT = 3
        private const val LEVEL_3_MIN_REPEAT_COUNT = 4
    }
}
