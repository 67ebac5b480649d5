/*
 * Supplies one QuizzImageItem per round for a square-combining picture quiz. Every item repeats
 * one image in its first two arguments, carries the shared title, names a correct drawable and
 * lists four option drawables with the correct one first; this code does not reorder them. Rounds
 * 1, 3, 4 and any other number flip RRandom.randBool() to choose between two puzzles, while round
 * 2 always yields the same puzzle. The class keeps no per-round state, which is why reGenerate has
 * nothing to do.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel33GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Resolved once when the generator is constructed and reused for every round.
     */
    private val title: String = RStringUtils.getString(R.string.logic_square_result)

    override fun reGenerate() {

    }

    /**
     * lvlNo selects the puzzle pair. The when covers 1 to 4 explicitly and sends every other
     * value, including 0 or negatives, to the else branch.
     */
    override fun generate(lvlNo: Int): QuizzImageItem {

        val item: QuizzImageItem = when (lvlNo) {
            1 -> {
                // Each random branch calls randBool once per generate call, so calling generate
                // twice for the same round may return a different puzzle.
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_combine_squares_r1_image, R.drawable.ic_combine_squares_r1_image, title, R.drawable.ic_combine_squares_r1_1, intArrayOf(R.drawable.ic_combine_squares_r1_1, R.drawable.ic_combine_squares_r1_2, R.drawable.ic_combine_squares_r1_3, R.drawable.ic_combine_squares_r1_4))
                else QuizzImageItem(R.drawable.ic_combine_squares_r2_image, R.drawable.ic_combine_squares_r2_image, title, R.drawable.ic_combine_squares_r2_1, intArrayOf(R.drawable.ic_combine_squares_r2_1, R.drawable.ic_combine_squares_r2_2, R.drawable.ic_combine_squares_r2_3, R.drawable.ic_combine_squares_r2_4))
            }
            // This is the only round with a single fixed puzzle, so it is the same on every play.
            2 -> {
                QuizzImageItem(R.drawable.ic_combine_squares_r3_image, R.drawable.ic_combine_squares_r3_image, title, R.drawable.ic_combine_squares_r3_1, intArrayOf(R.drawable.ic_combine_squares_r3_1, R.drawable.ic_combine_squares_r3_2, R.drawable.ic_combine_squares_r3_3, R.drawable.ic_combine_squares_r3_4))
            }
            3 -> {
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_combine_squares_r4_image, R.drawable.ic_combine_squares_r4_image, title, R.drawable.ic_combine_squares_r4_1, intArrayOf(R.drawable.ic_combine_squares_r4_1, R.drawable.ic_combine_squares_r4_2, R.drawable.ic_combine_squares_r4_3, R.drawable.ic_combine_squares_r4_4))
                else QuizzImageItem(R.drawable.ic_combine_squares_r5_image, R.drawable.ic_combine_squares_r5_image, title, R.drawable.ic_combine_squares_r5_1, intArrayOf(R.drawable.ic_combine_squares_r5_1, R.drawable.ic_combine_squares_r5_2, R.drawable.ic_combine_squares_r5_3, R.drawable.ic_combine_squares_r5_4))
            }
            4 -> {
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_combine_squares_r6_image, R.drawable.ic_combine_squares_r6_image, title, R.drawable.ic_combine_squares_r6_1, intArrayOf(R.drawable.ic_combine_squares_r6_1, R.drawable.ic_combine_squares_r6_2, R.drawable.ic_combine_squares_r6_3, R.drawable.ic_combine_squares_r6_4))
                else QuizzImageItem(R.drawable.ic_combine_squares_r7_image, R.drawable.ic_combine_squares_r7_image, title, R.drawable.ic_combine_squares_r7_1, intArrayOf(R.drawable.ic_combine_squares_r7_1, R.drawable.ic_combine_squares_r2_2, R.drawable.ic_combine_squares_r7_3, R.drawable.ic_combine_squares_r7_4))
            }
            else -> {
                // Rounds beyond 4, and any unexpected round number, pick between the r8 and r9
                // puzzles.
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_combine_squares_r8_image, R.drawable.ic_combine_squares_r8_image, title, R.drawable.ic_combine_squares_r8_1, intArrayOf(R.drawable.ic_combine_squares_r8_1, R.drawable.ic_combine_squares_r8_2, R.drawable.ic_combine_squares_r8_3, R.drawable.ic_combine_squares_r8_4))
                else QuizzImageItem(R.drawable.ic_combine_squares_r9_image, R.drawable.ic_combine_squares_r9_image, title, R.drawable.ic_combine_squares_r9_1, intArrayOf(R.drawable.ic_combine_squares_r9_1, R.drawable.ic_combine_squares_r9_2, R.drawable.ic_combine_squares_r9_3, R.drawable.ic_combine_squares_r9_4))
            }
        }

        return item
    }

}
