/*
 * Returns one image-choice question per round. The round number picks a scene set, and a coin flip
 * picks one of two variants within that set. Each question shows a scene image, a shared title and
 * four fixed answer images. The right answer depends on which variant was drawn.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel1GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Read once when the generator is constructed, then reused for every question.
     */
    private val title: String = RStringUtils.getString(R.string.logic25_ask)

    /**
     * Round 2 uses the r10 set and round 1 the r11 set. Any other round, including 0 or 3 and
     * above, uses the r12 set. Each call makes a new coin flip, so asking for the same round twice
     * can return a different variant.
     */
    override fun generate(round: Int): QuizzImageItem {
        return when(round) {
            2 ->
                if(RRandom.randBool())
                    // With the plain scene image the answer is i1. The options list i1 to i4 in a
                    // fixed order and are not shuffled here.
                    QuizzImageItem(R.drawable.ic_what_comes_r10_image, R.drawable.ic_what_comes_r10_image, title, R.drawable.ic_what_comes_r10_image_i1, intArrayOf(R.drawable.ic_what_comes_r10_image_i1, R.drawable.ic_what_comes_r10_image_i2, R.drawable.ic_what_comes_r10_image_i3, R.drawable.ic_what_comes_r10_image_i4))
                else
                    QuizzImageItem(R.drawable.ic_what_comes_r10_image_2, R.drawable.ic_what_comes_r10_image_2, title, R.drawable.ic_what_comes_r10_image_i2, intArrayOf(R.drawable.ic_what_comes_r10_image_i1, R.drawable.ic_what_comes_r10_image_i2, R.drawable.ic_what_comes_r10_image_i3, R.drawable.ic_what_comes_r10_image_i4))
            1 ->
                if(RRandom.randBool())
                    // The r11 set follows the same pattern: the plain image expects i1 and its _2
                    // image expects i2, with the same four options.
                    QuizzImageItem(R.drawable.ic_what_comes_r11_image, R.drawable.ic_what_comes_r11_image, title, R.drawable.ic_what_comes_r11_image_i1, intArrayOf(R.drawable.ic_what_comes_r11_image_i1, R.drawable.ic_what_comes_r11_image_i2, R.drawable.ic_what_comes_r11_image_i3, R.drawable.ic_what_comes_r11_image_i4))
                else
                    QuizzImageItem(R.drawable.ic_what_comes_r11_image_2, R.drawable.ic_what_comes_r11_image_2, title, R.drawable.ic_what_comes_r11_image_i2, intArrayOf(R.drawable.ic_what_comes_r11_image_i1, R.drawable.ic_what_comes_r11_image_i2, R.drawable.ic_what_comes_r11_image_i3, R.drawable.ic_what_comes_r11_image_i4))
            else ->
                if(RRandom.randBool())
                    QuizzImageItem(R.drawable.ic_what_comes_r12_image, R.drawable.ic_what_comes_r12_image, title, R.drawable.ic_what_comes_r12_image_i1, intArrayOf(R.drawable.ic_what_comes_r12_image_i1, R.drawable.ic_what_comes_r12_image_i2, R.drawable.ic_what_comes_r12_image_i3, R.drawable.ic_what_comes_r12_image_i4))
                else
                    QuizzImageItem(R.drawable.ic_what_comes_r12_image_2, R.drawable.ic_what_comes_r12_image_2, title, R.drawable.ic_what_comes_r12_image_i2, intArrayOf(R.drawable.ic_what_comes_r12_image_i1, R.drawable.ic_what_comes_r12_image_i2, R.drawable.ic_what_comes_r12_image_i3, R.drawable.ic_what_comes_r12_image_i4))
        }
    }

    /**
     * Left empty because every generate call already draws its own variant.
     */
    override fun reGenerate() {

    }

}
