/*
 * Builds the image quiz item for each round of logic level 413 on demand, keeping no state besides
 * the question title. Rounds 1 to 4 each draw from their own drawable family and pick one of two
 * variants by a coin flip. Every other round number falls to a shared branch that picks one of two
 * further families, then one of their two variants. Because reGenerate does nothing, variety comes
 * only from the random draws made inside each generate call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel13GeneratorImpl : BaseQuizzImagesGenerator {

    private val title: String = RStringUtils.getString(R.string.logic25_ask)


    override fun generate(round: Int): QuizzImageItem {
        // Rounds map to families as 1 to r0, 2 to r5, 3 to r1 and 4 to r2. Anything else,
        // including zero or negative values, maps to r3 or r4. Within a family, the _image variant
        // passes i1 as its fourth argument and the _image_2 variant passes i2, while the last four
        // arguments are always i1 to i4. Example: round 3 with randBool false yields
        // ic_what_comes_r1_image_2 with i2 in fourth place.
        when(round) {
            1 -> return if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r0_image, R.drawable.ic_what_comes_r0_image, title, R.drawable.ic_what_comes_r0_image_i1, R.drawable.ic_what_comes_r0_image_i1, R.drawable.ic_what_comes_r0_image_i2, R.drawable.ic_what_comes_r0_image_i3, R.drawable.ic_what_comes_r0_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r0_image_2, R.drawable.ic_what_comes_r0_image_2, title, R.drawable.ic_what_comes_r0_image_i2, R.drawable.ic_what_comes_r0_image_i1, R.drawable.ic_what_comes_r0_image_i2, R.drawable.ic_what_comes_r0_image_i3, R.drawable.ic_what_comes_r0_image_i4)
            2 -> return if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r5_image, R.drawable.ic_what_comes_r5_image, title, R.drawable.ic_what_comes_r5_image_i1, R.drawable.ic_what_comes_r5_image_i1, R.drawable.ic_what_comes_r5_image_i2, R.drawable.ic_what_comes_r5_image_i3, R.drawable.ic_what_comes_r5_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r5_image_2, R.drawable.ic_what_comes_r5_image_2, title, R.drawable.ic_what_comes_r5_image_i2, R.drawable.ic_what_comes_r5_image_i1, R.drawable.ic_what_comes_r5_image_i2, R.drawable.ic_what_comes_r5_image_i3, R.drawable.ic_what_comes_r5_image_i4)
            3 -> return if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r1_image, R.drawable.ic_what_comes_r1_image, title, R.drawable.ic_what_comes_r1_image_i1, R.drawable.ic_what_comes_r1_image_i1, R.drawable.ic_what_comes_r1_image_i2, R.drawable.ic_what_comes_r1_image_i3, R.drawable.ic_what_comes_r1_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r1_image_2, R.drawable.ic_what_comes_r1_image_2, title, R.drawable.ic_what_comes_r1_image_i2, R.drawable.ic_what_comes_r1_image_i1, R.drawable.ic_what_comes_r1_image_i2, R.drawable.ic_what_comes_r1_image_i3, R.drawable.ic_what_comes_r1_image_i4)
            4 -> return if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r2_image, R.drawable.ic_what_comes_r2_image, title, R.drawable.ic_what_comes_r2_image_i1, R.drawable.ic_what_comes_r2_image_i1, R.drawable.ic_what_comes_r2_image_i2, R.drawable.ic_what_comes_r2_image_i3, R.drawable.ic_what_comes_r2_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r2_image_2, R.drawable.ic_what_comes_r2_image_2, title, R.drawable.ic_what_comes_r2_image_i2, R.drawable.ic_what_comes_r2_image_i1, R.drawable.ic_what_comes_r2_image_i2, R.drawable.ic_what_comes_r2_image_i3, R.drawable.ic_what_comes_r2_image_i4)
            else -> return if (RRandom.randBool()) {
                // Two flips choose among four items here: the first picks the r3 or r4 family and
                // the second picks the variant. For example, true then false gives
                // ic_what_comes_r3_image_2.
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r3_image, R.drawable.ic_what_comes_r3_image, title, R.drawable.ic_what_comes_r3_image_i1, R.drawable.ic_what_comes_r3_image_i1, R.drawable.ic_what_comes_r3_image_i2, R.drawable.ic_what_comes_r3_image_i3, R.drawable.ic_what_comes_r3_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r3_image_2, R.drawable.ic_what_comes_r3_image_2, title, R.drawable.ic_what_comes_r3_image_i2, R.drawable.ic_what_comes_r3_image_i1, R.drawable.ic_what_comes_r3_image_i2, R.drawable.ic_what_comes_r3_image_i3, R.drawable.ic_what_comes_r3_image_i4)
            } else {
                if (RRandom.randBool()) QuizzImageItem(R.drawable.ic_what_comes_r4_image, R.drawable.ic_what_comes_r4_image, title, R.drawable.ic_what_comes_r4_image_i1, R.drawable.ic_what_comes_r4_image_i1, R.drawable.ic_what_comes_r4_image_i2, R.drawable.ic_what_comes_r4_image_i3, R.drawable.ic_what_comes_r4_image_i4) else QuizzImageItem(R.drawable.ic_what_comes_r4_image_2, R.drawable.ic_what_comes_r4_image_2, title, R.drawable.ic_what_comes_r4_image_i2, R.drawable.ic_what_comes_r4_image_i1, R.drawable.ic_what_comes_r4_image_i2, R.drawable.ic_what_comes_r4_image_i3, R.drawable.ic_what_comes_r4_image_i4)
            }
        }
    }

    /**
     * Left empty because generate builds a new item on every call and keeps nothing to reshuffle.
     */
    override fun reGenerate() {

    }
}
