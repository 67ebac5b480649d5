/*
 * Supplies the image-puzzle content for a quiz level: for each round number it returns a
 * QuizzImageItem holding the puzzle drawable, the shared title, four candidate drawables and the
 * one that is correct. Rounds 2 and 4 and the fallback branch each pick one of two puzzles with a
 * coin flip, while rounds 1 and 3 are fixed. The option arrays are returned in written order;
 * nothing here shuffles them. The only state is the title, read once at construction.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel28GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Resolved once when the generator is constructed, so every round returns the same string and
     * it is not re-read later.
     */
    private val title: String = RStringUtils.getString(R.string.logic25_ask)

    /**
     * The when covers every Int because of the else branch, and every branch returns, so no return
     * is needed after it. numRounds 5, 0 or any value outside 1 to 4 lands in the else branch.
     */
    override fun generate(numRounds: Int): QuizzImageItem {

        when(numRounds) {
            // Round 1 is fixed and its answer i1 is the first option. imageRecourseId and
            // imageReplacedItem get the same drawable here and in every other branch.
            1 -> {
                return QuizzImageItem(
                    imageRecourseId = R.drawable.ic_what_comes_r6_image,
                    imageReplacedItem = R.drawable.ic_what_comes_r6_image,
                    title = title,
                    correctImage = R.drawable.ic_what_comes_r6_image_i1,
                    imageOptions = intArrayOf(
                        R.drawable.ic_what_comes_r6_image_i1,
                        R.drawable.ic_what_comes_r6_image_i2,
                        R.drawable.ic_what_comes_r6_image_i3,
                        R.drawable.ic_what_comes_r6_image_i4))
            }
            2 -> {
                // Coin flip between two round-2 puzzles: the first is answered by its first option
                // (i1), the second by its second option (i2), and both share i3 and i4 as
                // distractors.
                return if (RRandom.randBool()) {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r7_image,
                        imageReplacedItem = R.drawable.ic_what_comes_r7_image,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r7_image_i1,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r7_image_i1,
                            R.drawable.ic_what_comes_r7_image_i6,
                            R.drawable.ic_what_comes_r7_image_i3,
                            R.drawable.ic_what_comes_r7_image_i4))
                } else {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r7_image_2,
                        imageReplacedItem = R.drawable.ic_what_comes_r7_image_2,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r7_image_i2,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r7_image_i5,
                            R.drawable.ic_what_comes_r7_image_i2,
                            R.drawable.ic_what_comes_r7_image_i3,
                            R.drawable.ic_what_comes_r7_image_i4))
                }
            }
            3 -> {
                // Round 3 has no variant. Its answer i3 is the third option, and i7 appears only
                // here.
                return QuizzImageItem(
                    imageRecourseId = R.drawable.ic_what_comes_r7_image_3,
                    imageReplacedItem = R.drawable.ic_what_comes_r7_image_3,
                    title = title,
                    correctImage = R.drawable.ic_what_comes_r7_image_i3,
                    imageOptions = intArrayOf(
                        R.drawable.ic_what_comes_r7_image_i1,
                        R.drawable.ic_what_comes_r7_image_i2,
                        R.drawable.ic_what_comes_r7_image_i3,
                        R.drawable.ic_what_comes_r7_image_i7))
            }
            4 -> {
                // Round 4 flips between the two r8 puzzles. Both offer the same four options in
                // the same order; only correctImage changes, from i1 to i2.
                return if (RRandom.randBool()) {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r8_image,
                        imageReplacedItem = R.drawable.ic_what_comes_r8_image,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r8_image_i1,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r8_image_i1,
                            R.drawable.ic_what_comes_r8_image_i2,
                            R.drawable.ic_what_comes_r8_image_i3,
                            R.drawable.ic_what_comes_r8_image_i4))
                } else {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r8_image_2,
                        imageReplacedItem = R.drawable.ic_what_comes_r8_image_2,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r8_image_i2,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r8_image_i1,
                            R.drawable.ic_what_comes_r8_image_i2,
                            R.drawable.ic_what_comes_r8_image_i3,
                            R.drawable.ic_what_comes_r8_image_i4))
                }
            }
            else -> {
                // Fallback for all remaining round numbers, following the round-4 pattern with the
                // r9 drawables: answer i1 for the first puzzle and i2 for the second.
                return if (RRandom.randBool()) {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r9_image,
                        imageReplacedItem = R.drawable.ic_what_comes_r9_image,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r9_image_i1,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r9_image_i1,
                            R.drawable.ic_what_comes_r9_image_i2,
                            R.drawable.ic_what_comes_r9_image_i3,
                            R.drawable.ic_what_comes_r9_image_i4))
                } else {
                    QuizzImageItem(
                        imageRecourseId = R.drawable.ic_what_comes_r9_image_2,
                        imageReplacedItem = R.drawable.ic_what_comes_r9_image_2,
                        title = title,
                        correctImage = R.drawable.ic_what_comes_r9_image_i2,
                        imageOptions = intArrayOf(
                            R.drawable.ic_what_comes_r9_image_i1,
                            R.drawable.ic_what_comes_r9_image_i2,
                            R.drawable.ic_what_comes_r9_image_i3,
                            R.drawable.ic_what_comes_r9_image_i4))
                }
            }
        }

    }

    /**
     * Left empty: the only field, title, never changes, so there is nothing to restore between
     * rounds.
     */
    override fun reGenerate() {

    }

}
