/*
 * Holds five fixed image quiz items that share one question title. It shuffles them once on
 * construction and again on each reGenerate call, then returns them by round number. Within one
 * shuffle, each round number maps to a different item.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayList
import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel11GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order, and the items built in init read this title.
     */
    private val title: String = RStringUtils.getString(R.string.logic22_ask)
    private val quizzImageItems : MutableList<QuizzImageItem> = ArrayList()

    init {
            quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r1_slice, R.drawable.ic_slices2_r1_slice, title, R.drawable.ic_slices2_r1_color1, R.drawable.ic_slices2_r1_color1, R.drawable.ic_slices2_r1_color2, R.drawable.ic_slices2_r1_color3, R.drawable.ic_slices2_r1_color4))
            quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r5_slice, R.drawable.ic_slices2_r5_slice, title, R.drawable.ic_slices2_r5_color1, R.drawable.ic_slices2_r5_color1, R.drawable.ic_slices2_r5_color2, R.drawable.ic_slices2_r5_color3, R.drawable.ic_slices2_r5_color4))
            quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r6_slice, R.drawable.ic_slices2_r6_slice, title, R.drawable.ic_slices2_r6_color1, R.drawable.ic_slices2_r6_color1, R.drawable.ic_slices2_r6_color2, R.drawable.ic_slices2_r6_color3, R.drawable.ic_slices2_r6_color4))
            quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r7_slice, R.drawable.ic_slices2_r7_slice, title, R.drawable.ic_slices2_r7_color1, R.drawable.ic_slices2_r7_color1, R.drawable.ic_slices2_r7_color2, R.drawable.ic_slices2_r7_color3, R.drawable.ic_slices2_r7_color4))
            quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r8_slice, R.drawable.ic_slices2_r8_slice, title, R.drawable.ic_slices2_r8_color1, R.drawable.ic_slices2_r8_color1, R.drawable.ic_slices2_r8_color2, R.drawable.ic_slices2_r8_color3, R.drawable.ic_slices2_r8_color4))

            // Shuffling here means the first game already gets a random order without waiting for
            // a reGenerate call.
            reGenerate()
    }

    override fun generate(round: Int): QuizzImageItem {
        // Rounds are 1-based: round 1 reads index 0 and round 5 reads index 4. Any round outside 1
        // to 5 throws IndexOutOfBoundsException.
        return quizzImageItems[round - 1]
    }

    override fun reGenerate() {
        Collections.shuffle(quizzImageItems)
    }
}
