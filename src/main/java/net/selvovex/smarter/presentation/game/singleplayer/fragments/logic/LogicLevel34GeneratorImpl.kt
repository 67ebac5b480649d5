/*
 * Picks the square-combining puzzle for each of three rounds so the first two rounds never repeat
 * a puzzle. Round 1 flips RRandom.randBool(), shows the r4 or r3 puzzle and stores the flip in
 * pickedFirst. Round 2 reads that flag and shows the other one, and any later round picks randomly
 * between the r1 and r2 puzzles. The no-repeat ordering only holds when generate(1) runs before
 * generate(2) on the same instance.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel34GeneratorImpl : BaseQuizzImagesGenerator {

    private val title: String = RStringUtils.getString(R.string.logic_square_result)
    /**
     * Written only by round 1 and read by round 2. reGenerate leaves it untouched, and before any
     * round 1 it stays false, so a lone round 2 shows the r4 puzzle.
     */
    private var pickedFirst: Boolean = false
    override fun reGenerate() {

    }

    override fun generate(lvlNo: Int): QuizzImageItem {

        val item: QuizzImageItem = when (lvlNo) {
            1 -> {
                // Example: a true flip gives r4 here, then !pickedFirst is false in round 2, which
                // gives r3.
                pickedFirst = RRandom.randBool()
                if (pickedFirst) QuizzImageItem(R.drawable.ic_combine_squares2_r4_image, R.drawable.ic_combine_squares2_r4_image, title, R.drawable.ic_combine_squares2_r4_1, intArrayOf(R.drawable.ic_combine_squares2_r4_1, R.drawable.ic_combine_squares2_r4_2, R.drawable.ic_combine_squares2_r4_3, R.drawable.ic_combine_squares2_r4_4))
                else QuizzImageItem(R.drawable.ic_combine_squares2_r3_image, R.drawable.ic_combine_squares2_r3_image, title, R.drawable.ic_combine_squares2_r3_1, intArrayOf(R.drawable.ic_combine_squares2_r3_1, R.drawable.ic_combine_squares2_r3_2, R.drawable.ic_combine_squares2_r3_3, R.drawable.ic_combine_squares2_r3_4))
            }
            2 -> {
                // Round 2 shows the image that round 1 did not pick
                if (!pickedFirst) QuizzImageItem(R.drawable.ic_combine_squares2_r4_image, R.drawable.ic_combine_squares2_r4_image, title, R.drawable.ic_combine_squares2_r4_1, intArrayOf(R.drawable.ic_combine_squares2_r4_1, R.drawable.ic_combine_squares2_r4_2, R.drawable.ic_combine_squares2_r4_3, R.drawable.ic_combine_squares2_r4_4))
                else QuizzImageItem(R.drawable.ic_combine_squares2_r3_image, R.drawable.ic_combine_squares2_r3_image, title, R.drawable.ic_combine_squares2_r3_1, intArrayOf(R.drawable.ic_combine_squares2_r3_1, R.drawable.ic_combine_squares2_r3_2, R.drawable.ic_combine_squares2_r3_3, R.drawable.ic_combine_squares2_r3_4))
            }
            else -> {
                // Independent of pickedFirst, so round 3 and above may show either of these two
                // puzzles.
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_combine_squares2_r1_image, R.drawable.ic_combine_squares2_r1_image, title, R.drawable.ic_combine_squares2_r1_1, intArrayOf(R.drawable.ic_combine_squares2_r1_1, R.drawable.ic_combine_squares2_r1_2, R.drawable.ic_combine_squares2_r1_3, R.drawable.ic_combine_squares2_r1_4))
                else QuizzImageItem(R.drawable.ic_combine_squares2_r2_image, R.drawable.ic_combine_squares2_r2_image, title, R.drawable.ic_combine_squares2_r2_1, intArrayOf(R.drawable.ic_combine_squares2_r2_1, R.drawable.ic_combine_squares2_r2_2, R.drawable.ic_combine_squares2_r2_3, R.drawable.ic_combine_squares2_r2_4))
            }
        }

        return item

    }

}
