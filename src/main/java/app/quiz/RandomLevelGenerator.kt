/*
 * Builds grid data for an image-counting level. Each generate call takes one of five fixed problem
 * sets, each made of a title, a list of correct drawables and a list of filler drawables. It fills
 * three rows with the fillers in rotation, appends a varying number of correct images, and
 * shuffles every row. usedSets works as a pool that is refilled from problemSets only when it is
 * empty, so no set repeats until all five have been handed out.
 */
package app.quiz
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import java.util.Collections

class RandomLevelGenerator : LevelGenerator<GeneratedLevel> {
    /**
     * Sets not yet used in the current cycle. Each generate call removes one, so it empties after
     * five calls and is then refilled. It holds the same triple objects as problemSets, not
     * copies.
     */
    private val usedSets = ArrayList<IntTriple<String, MutableList<Int>, MutableList<Int>>>()
    /**
     * The titles are resolved through StringResources once, when the generator is constructed. In
     * each triple, first is the title, second is the images counted as correct, and third is the
     * filler images.
     */
    private val problemSets: List<IntTriple<String, MutableList<Int>, MutableList<Int>>> = mutableListOf<IntTriple<String, MutableList<Int>, MutableList<Int>>>(
        IntTriple(
            StringResources.getString(R.string.character_occurrence_level_six, "6"),
            mutableListOf<Int>(
                R.drawable.quiz_red_new_2,
                R.drawable.quiz_red_new_3,
                R.drawable.quiz_red_new_5
            ),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_2,
                R.drawable.quiz_green_new_4,
                R.drawable.quiz_green_new_1,
                R.drawable.quiz_green_new_6,
                R.drawable.quiz_green_new_3
            )
        ),
        IntTriple(
            StringResources.getString(R.string.character_occurrence_level_six, "5"),
            mutableListOf<Int>(
                R.drawable.quiz_red_new_4,
                R.drawable.quiz_red_new_2,
                R.drawable.quiz_red_new_3,
                R.drawable.quiz_red_new_5
            ),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_2,
                R.drawable.quiz_green_new_4,
                R.drawable.quiz_green_new_1,
                R.drawable.quiz_green_new_6
            )
        ),
        IntTriple(
            StringResources.getString(R.string.character_occurrence_level_six, "4"),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_3,
                R.drawable.quiz_red_new_4,
                R.drawable.quiz_red_new_2,
                R.drawable.quiz_red_new_3,
                R.drawable.quiz_red_new_5
            ),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_2,
                R.drawable.quiz_green_new_4,
                R.drawable.quiz_green_new_1
            )
        ),
        IntTriple(
            StringResources.getString(R.string.character_occurrence_level_six_inverse, "5"),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_2,
                R.drawable.quiz_green_new_4,
                R.drawable.quiz_green_new_1,
                R.drawable.quiz_green_new_6
            ),
            mutableListOf<Int>(
                R.drawable.quiz_red_new_4,
                R.drawable.quiz_red_new_2,
                R.drawable.quiz_red_new_3,
                R.drawable.quiz_red_new_5
            )
        ),
        IntTriple(
            StringResources.getString(R.string.character_occurrence_level_six_inverse, "6"),
            mutableListOf<Int>(
                R.drawable.quiz_green_new_2,
                R.drawable.quiz_green_new_4,
                R.drawable.quiz_green_new_1,
                R.drawable.quiz_green_new_6,
                R.drawable.quiz_green_new_3
            ),
            mutableListOf<Int>(
                R.drawable.quiz_red_new_2,
                R.drawable.quiz_red_new_3,
                R.drawable.quiz_red_new_5
            )
        )
    )

    /**
     * Worked example: with difficulty 2 and a set that has four fillers and four correct images,
     * each row gets 16 fillers that cycle through the fillers four times, followed by 5 plus a
     * random offset of correct images. Any difficulty other than 1 or 2, including 0 and negative
     * values, takes the 20-filler, 7-extra case.
     */
    override fun generate(difficulty: Int): GeneratedLevel {
        if (usedSets.isEmpty()) {
            usedSets.addAll(problemSets)
        }
        // Shuffling and then removing index 0 picks a random set from those still left in the
        // pool.
        Collections.shuffle(usedSets)
        val t = usedSets.removeAt(0)

        val level: GeneratedLevel = GeneratedLevel()
        level.title = t.first
        // A fresh list is filled from the set, so later changes to level.correctImages do not
        // reach the shared problem set.
        val choices = ArrayList<Int>()
        level.correctImages = choices
        choices.addAll(t.second)

        val rows = ArrayList<MutableList<Int>>()
        level.images = rows
        // This is the set's own list. It is only read here, never modified.
        val alternatives = t.third
        val size: Int
        val extras: Int
        when (difficulty) {
            1 -> {
                size = 12
                extras = 2
            }
            2 -> {
                size = 16
                extras = 5
            }
            else -> {
                size = 20
                extras = 7
            }
        }
        // Three empty rows are created, and the loop below fills each one the same way.
        rows.add(ArrayList<Int>())
        level.images?.add(ArrayList<Int>())
        level.images?.add(ArrayList<Int>())

        level.images?.let { levelRows ->
            for (row in levelRows) {
                // The modulo cycles through the fillers. For example, size 12 with five fillers
                // uses indexes 0 to 4, then 0 to 4 again, then 0 and 1.
                for (i in 0..<size) {
                    row.add(alternatives.get(i % alternatives.size))
                }
                // The random part is drawn once per row, so the three rows can hold different
                // numbers of correct images.
                val more = RandomUtils.nextInt(2) + extras
                for (i in 0..<more) {
                    // The correct images cycle the same way. For example, with more = 3 and three
                    // correct images, each one is added once.
                    val choice = level.correctImages?.let { it.get(i % it.size) }
                    row.add(choice!!)
                }
                // The count is summed over all three rows, so it ends up as the total number of
                // correct images in the grid.
                level.winningCount += more
                // Shuffling mixes the appended correct images in with the fillers instead of
                // leaving them at the end of the row.
                Collections.shuffle(row)
            }
        }

        return level
    }
}
