/*
 * Returns a fixed puzzle per round with no randomness or stored state. Round 1 gives the r1
 * square-combining puzzle, round 2 the r2 one, and every other round number the r3 one. Each item
 * repeats the puzzle image in its first two arguments, shares the title and lists the correct
 * drawable first among four options.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel35GeneratorImpl : BaseQuizzImagesGenerator {

    private val title: String = RStringUtils.getString(R.string.logic_square_result)

    override fun generate(lvlNo: Int): QuizzImageItem {

        val item: QuizzImageItem = when (lvlNo) {
            1 -> {
                QuizzImageItem(R.drawable.ic_combine_squares3_r1_image, R.drawable.ic_combine_squares3_r1_image, title, R.drawable.ic_combine_squares3_r1_1, intArrayOf(R.drawable.ic_combine_squares3_r1_1, R.drawable.ic_combine_squares3_r1_2, R.drawable.ic_combine_squares3_r1_3, R.drawable.ic_combine_squares3_r1_4))
            }
            2 -> {
                QuizzImageItem(R.drawable.ic_combine_squares3_r2_image, R.drawable.ic_combine_squares3_r2_image, title, R.drawable.ic_combine_squares3_r2_1, intArrayOf(R.drawable.ic_combine_squares3_r2_1, R.drawable.ic_combine_squares3_r2_2, R.drawable.ic_combine_squares3_r2_3, R.drawable.ic_combine_squares3_r2_4))
            }
            else -> {
                QuizzImageItem(R.drawable.ic_combine_squares3_r3_image, R.drawable.ic_combine_squares3_r3_image, title, R.drawable.ic_combine_squares3_r3_1, intArrayOf(R.drawable.ic_combine_squares3_r3_1, R.drawable.ic_combine_squares3_r3_2, R.drawable.ic_combine_squares3_r3_3, R.drawable.ic_combine_squares3_r3_4))
            }
        }

        return item
    }

    /**
     * Empty because generate depends on lvlNo alone, so there is nothing to rebuild between
     * rounds.
     */
    override fun reGenerate() {

    }

}
