/*
 * Feeds a second image-quiz level from its own pool of five puzzle sets, numbered 6 to 10, in
 * shuffled cycles, so no set repeats until all five have been used. numbers is the only changing
 * state: reGenerate refills and shuffles it, and generate takes the front index and maps it to a
 * QuizzImageItem. Each item carries the puzzle image, its hint image, the shared title, the
 * correct piece and four candidate pieces, with the correct piece first among the candidates.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel40GeneratorImpl :
    BaseQuizzImagesGenerator {

    /**
     * Looked up once at construction and shared by all five sets.
     */
    private val title: String = RStringUtils.getString(R.string.attention_15_ask)

    /**
     * Indices left in the current cycle. The initial list is cleared and reshuffled by init, so
     * its written order never reaches generate.
     */
    private var numbers = mutableListOf(0, 1, 2, 3, 4)

    init {
        // Without this shuffle the first five rounds would always follow the fixed order.
        reGenerate()
    }

    override fun generate(roundNumber: Int): QuizzImageItem {
        // An empty queue means a cycle is done, so a new shuffled cycle begins. roundNumber is
        // ignored, and the sixth call simply starts a fresh five.
        if (numbers.isEmpty()) {
            reGenerate()
        }
        // Taking the front item removes it, so within a cycle each index is used exactly once; any
        // index outside 0 to 3 falls to the last set.
        return when (numbers.removeFirst()) {
            0 -> QuizzImageItem(
                R.drawable.ic_missing_6,
                R.drawable.ic_missing_6_hint,
                title,
                R.drawable.ic_missing_6_1,
                *intArrayOf(
                    R.drawable.ic_missing_6_1,
                    R.drawable.ic_missing_6_2,
                    R.drawable.ic_missing_6_3,
                    R.drawable.ic_missing_6_4
                )
            )
            1 -> QuizzImageItem(
                R.drawable.ic_missing_7,
                R.drawable.ic_missing_7_hint,
                title,
                R.drawable.ic_missing_7_1,
                *intArrayOf(
                    R.drawable.ic_missing_7_1,
                    R.drawable.ic_missing_7_2,
                    R.drawable.ic_missing_7_3,
                    R.drawable.ic_missing_7_4
                )
            )
            2 -> QuizzImageItem(
                R.drawable.ic_missing_8,
                R.drawable.ic_missing_8_hint,
                title,
                R.drawable.ic_missing_8_1,
                *intArrayOf(
                    R.drawable.ic_missing_8_1,
                    R.drawable.ic_missing_8_2,
                    R.drawable.ic_missing_8_3,
                    R.drawable.ic_missing_8_4
                )
            )
            3 -> QuizzImageItem(
                R.drawable.ic_missing_9,
                R.drawable.ic_missing_9_hint,
                title,
                R.drawable.ic_missing_9_1,
                *intArrayOf(
                    R.drawable.ic_missing_9_1,
                    R.drawable.ic_missing_9_2,
                    R.drawable.ic_missing_9_3,
                    R.drawable.ic_missing_9_4
                )
            )
            else -> QuizzImageItem(
                R.drawable.ic_missing_10,
                R.drawable.ic_missing_10_hint,
                title,
                R.drawable.ic_missing_10_1,
                *intArrayOf(
                    R.drawable.ic_missing_10_1,
                    R.drawable.ic_missing_10_2,
                    R.drawable.ic_missing_10_3,
                    R.drawable.ic_missing_10_4
                )
            )
        }
    }

    /**
     * Works on the same list object instead of replacing it, then restores 0 to 4 and shuffles;
     * remaining indices from an unfinished cycle are dropped.
     */
    override fun reGenerate() {
        numbers.clear()
        numbers.addAll(listOf(0, 1, 2, 3, 4))
        numbers.shuffle()
    }

}
