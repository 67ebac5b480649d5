/*
 * Produces the image quiz item for each round of a square-combining puzzle. Round 1 picks one of
 * two puzzles by coin flip and keeps no record of it. Round 2 picks one of two other puzzles and
 * stores the choice in useAlternate. Every later round reads that flag and returns the other
 * puzzle of the pair, so round 2 must be generated before round 3 for the pairing to hold. In each
 * item the puzzle image is passed twice, followed by the shared title and the correct drawable,
 * which is repeated as the first of the four answer drawables.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel14GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Resolved once, when the generator is constructed, and shared by every item it returns.
     */
    private val title: String = RStringUtils.getString(R.string.logic_square_result)

    /**
     * Written only by round 2 and read only by rounds past 2. If a later round runs before any
     * round 2 call, the flag is still false and the r5 puzzle is returned.
     */
    private var useAlternate: Boolean = false

    override fun generate(round: Int): QuizzImageItem {
        when(round){
            1 -> {
                // This choice is not stored, so round 1 never affects what later rounds show.
                return if (RRandom.randBool()){
                    QuizzImageItem(R.drawable.ic_combine_squares2_r1_image,
                            R.drawable.ic_combine_squares2_r1_image, title,
                            R.drawable.ic_combine_squares2_r1_1, intArrayOf(R.drawable.ic_combine_squares2_r1_1, R.drawable.ic_combine_squares2_r1_2, R.drawable.ic_combine_squares2_r1_3, R.drawable.ic_combine_squares2_r1_4))
                }
                else {
                    QuizzImageItem(R.drawable.ic_combine_squares2_r2_image,
                            R.drawable.ic_combine_squares2_r2_image, title,
                            R.drawable.ic_combine_squares2_r2_1, intArrayOf(R.drawable.ic_combine_squares2_r2_1, R.drawable.ic_combine_squares2_r2_2, R.drawable.ic_combine_squares2_r2_3, R.drawable.ic_combine_squares2_r2_4))
                }
            }
            2 -> {
                // Stored for the next round. For example, true gives r5 now and r6 in round 3,
                // while false gives r6 now and r5 in round 3.
                useAlternate = RRandom.randBool()
                return if (useAlternate)
                    QuizzImageItem(R.drawable.ic_combine_squares2_r5_image,
                            R.drawable.ic_combine_squares2_r5_image, title,
                            R.drawable.ic_combine_squares2_r5_1, intArrayOf(R.drawable.ic_combine_squares2_r5_1, R.drawable.ic_combine_squares2_r5_2, R.drawable.ic_combine_squares2_r5_3, R.drawable.ic_combine_squares2_r5_4))
                else
                    QuizzImageItem(R.drawable.ic_combine_squares2_r6_image,
                            R.drawable.ic_combine_squares2_r6_image, title,
                            R.drawable.ic_combine_squares2_r6_1, intArrayOf(R.drawable.ic_combine_squares2_r6_1, R.drawable.ic_combine_squares2_r6_2, R.drawable.ic_combine_squares2_r6_3, R.drawable.ic_combine_squares2_r6_4))
            }
            else -> {
                // Shows the puzzle that was not picked in round 2
                return if(useAlternate)
                    QuizzImageItem(R.drawable.ic_combine_squares2_r6_image,
                            R.drawable.ic_combine_squares2_r6_image, title,
                            R.drawable.ic_combine_squares2_r6_1, intArrayOf(R.drawable.ic_combine_squares2_r6_1, R.drawable.ic_combine_squares2_r6_2, R.drawable.ic_combine_squares2_r6_3, R.drawable.ic_combine_squares2_r6_4))
                else
                    QuizzImageItem(R.drawable.ic_combine_squares2_r5_image,
                            R.drawable.ic_combine_squares2_r5_image, title,
                            R.drawable.ic_combine_squares2_r5_1, intArrayOf(R.drawable.ic_combine_squares2_r5_1, R.drawable.ic_combine_squares2_r5_2, R.drawable.ic_combine_squares2_r5_3, R.drawable.ic_combine_squares2_r5_4))
            }
        }
    }

    /**
     * Does nothing and leaves useAlternate as it is. The next round 2 call overwrites it anyway.
     */
    override fun reGenerate() {
    }
}
