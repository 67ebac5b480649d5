/*
 * Builds the question sequence for a name-and-face memory level. generateRound1 shuffles the girl
 * name and image lists and shows three girls one at a time, each alone in the center of a 3 × 3
 * grid under a title with her name. It then asks for the first girl's face among all nine girl
 * images. Because girlNames and girlImages are shuffled in place, every call reorders these shared
 * fields, and a name belongs to the image at the same index after shuffling.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import java.util.Arrays
import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel26GeneratorImpl : MemoryLevel26Generator {

    private val girlNames: List<Int> = Arrays.asList(R.string.name_girl_1, R.string.name_girl_2, R.string.name_girl_3, R.string.name_girl_4, R.string.name_girl_5)
    private val boyNames: List<Int> = Arrays.asList(R.string.name_boy_1, R.string.name_boy_2, R.string.name_boy_3, R.string.name_boy_4, R.string.name_boy_5)
    private val girlImages: List<Int> = Arrays.asList(R.drawable.ic_girl_1, R.drawable.ic_girl_2, R.drawable.ic_girl_3, R.drawable.ic_girl_4, R.drawable.ic_girl_5, R.drawable.ic_girl_6, R.drawable.ic_girl_7, R.drawable.ic_girl_8, R.drawable.ic_girl_9)
    private val boyImages: List<Int> = Arrays.asList(R.drawable.ic_boy_1, R.drawable.ic_boy_2, R.drawable.ic_boy_3, R.drawable.ic_boy_4, R.drawable.ic_boy_5, R.drawable.ic_boy_6)

    /**
     * Every round, including unlisted ones, uses the same generateRound1 builder, though each call
     * yields a new random set.
     */
    override fun generate(round: Int): List<Memory26Entity> {
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound1()
            else -> generateRound1()
        }
    }

    private fun generateRound1(): List<Memory26Entity> {
        val questions = ArrayList<Memory26Entity>()

        Collections.shuffle(girlNames)
        Collections.shuffle(girlImages)
        questions.add(Memory26Entity(RStringUtils.getString(R.string.memory26_her_name, RStringUtils.getString(girlNames[0])), createList(girlImages[0]), 3, 0))
        questions.add(Memory26Entity(RStringUtils.getString(R.string.memory26_her_name, RStringUtils.getString(girlNames[1])), createList(girlImages[1]), 3, 0))
        // This shuffle only swaps the order of the first two entries; the third is added
        // afterwards, so it is always shown last, just before the question.
        Collections.shuffle(questions)
        questions.add(Memory26Entity(RStringUtils.getString(R.string.memory26_her_name, RStringUtils.getString(girlNames[3])), createList(girlImages[3]), 3, 0))

        // The last argument holds girlImages[0], the image shown with girlNames[0], while the
        // display entries pass 0.
        questions.add(Memory26Entity(RStringUtils.getString(R.string.memory26_ask, RStringUtils.getString(girlNames[0])), createGirlsWinningList(), 3, girlImages[0]))

        return questions
    }

    private fun createList(image: Int): List<RPairDouble<Int, Int>> {
        // Index 4 is the middle cell of a 3 × 3 grid; the other eight slots carry 0, which
        // MemoryLevel26Fragment shows as invisible cells.
        return Arrays.asList(RPairDouble(0, 0), RPairDouble(0, 0), RPairDouble(0, 0),
                RPairDouble(0, 0), RPairDouble(0, image), RPairDouble(0, 0),
                RPairDouble(0, 0), RPairDouble(0, 0), RPairDouble(0, 0))
    }

    private fun createGirlsWinningList(): List<RPairDouble<Int, Int>> {
        val list = Arrays.asList(RPairDouble(0, girlImages[0]), RPairDouble(0, girlImages[1]), RPairDouble(0, girlImages[2]),
                RPairDouble(0, girlImages[3]), RPairDouble(0, girlImages[4]), RPairDouble(0, girlImages[5]),
                RPairDouble(0, girlImages[6]), RPairDouble(0, girlImages[7]), RPairDouble(0, girlImages[8]))
        // Arrays.asList is fixed size but allows element swaps, so shuffling it works; the image
        // at girlImages[0] lands in a random cell.
        Collections.shuffle(list)

        return list
    }
}
