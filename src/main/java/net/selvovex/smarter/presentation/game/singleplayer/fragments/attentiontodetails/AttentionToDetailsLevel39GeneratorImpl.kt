/*
 * Supplies image quiz rounds by picking one of five fixed puzzle sets in shuffled order, so every
 * set is shown once before any set repeats. The numbers list is the only changing state:
 * reGenerate refills and shuffles it, and generate takes its first entry and turns it into a
 * QuizzImageItem. Each item holds the main drawable, its hint drawable, the shared title, the
 * correct drawable and four choice drawables, with the correct one listed first among the choices.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel39GeneratorImpl :
    BaseQuizzImagesGenerator {

    /**
     * Read once when the generator is built, so every round uses the same question text.
     */
    private val title: String = RStringUtils.getString(R.string.attention_15_ask)

    /**
     * Queue of set indices still to show in this cycle. init reshuffles it right away, so the
     * order written here has no effect.
     */
    private var numbers = mutableListOf(0, 1, 2, 3, 4)

    init {
        // Shuffles before the first generate call; without this the first cycle would always run
        // 0, 1, 2, 3, 4 in order.
        reGenerate()
    }

    override fun generate(roundNumber: Int): QuizzImageItem {
        // Starts a new cycle once all five sets are used. For example, the sixth call finds the
        // list empty, reshuffles, and takes from a fresh five; roundNumber plays no part in the
        // choice.
        if (numbers.isEmpty()) {
            reGenerate()
        }
        // removeFirst both picks and consumes the index, so no set repeats within a cycle, though
        // the last set of one cycle can match the first of the next.
        return when (numbers.removeFirst()) {
            0 -> QuizzImageItem(
                R.drawable.ic_missing_1,
                R.drawable.ic_missing_1_hint,
                title,
                R.drawable.ic_missing_1_1,
                *intArrayOf(
                    R.drawable.ic_missing_1_1,
                    R.drawable.ic_missing_1_2,
                    R.drawable.ic_missing_1_3,
                    R.drawable.ic_missing_1_4
                )
            )
            1 -> QuizzImageItem(
                R.drawable.ic_missing_2,
                R.drawable.ic_missing_2_hint,
                title,
                R.drawable.ic_missing_2_1,
                *intArrayOf(
                    R.drawable.ic_missing_2_1,
                    R.drawable.ic_missing_2_2,
                    R.drawable.ic_missing_2_3,
                    R.drawable.ic_missing_2_4
                )
            )
            2 -> QuizzImageItem(
                R.drawable.ic_missing_3,
                R.drawable.ic_missing_3_hint,
                title,
                R.drawable.ic_missing_3_1,
                *intArrayOf(
                    R.drawable.ic_missing_3_1,
                    R.drawable.ic_missing_3_2,
                    R.drawable.ic_missing_3_3,
                    R.drawable.ic_missing_3_4
                )
            )
            3 -> QuizzImageItem(
                R.drawable.ic_missing_4,
                R.drawable.ic_missing_4_hint,
                title,
                R.drawable.ic_missing_4_1,
                *intArrayOf(
                    R.drawable.ic_missing_4_1,
                    R.drawable.ic_missing_4_2,
                    R.drawable.ic_missing_4_3,
                    R.drawable.ic_missing_4_4
                )
            )
            else -> QuizzImageItem(
                R.drawable.ic_missing_5,
                R.drawable.ic_missing_5_hint,
                title,
                R.drawable.ic_missing_5_1,
                *intArrayOf(
                    R.drawable.ic_missing_5_1,
                    R.drawable.ic_missing_5_2,
                    R.drawable.ic_missing_5_3,
                    R.drawable.ic_missing_5_4
                )
            )
        }
    }

    /**
     * Refills the existing list in place with 0 to 4 and shuffles it; calling this mid-cycle drops
     * the sets not yet shown.
     */
    override fun reGenerate() {
        numbers.clear()
        numbers.addAll(listOf(0, 1, 2, 3, 4))
        numbers.shuffle()
    }

}
