/*
 * Serves four slice puzzles, one per round, in an order that is shuffled at construction and again
 * on each reGenerate. Every item pairs a slice drawing with four colour options, and the first
 * option is also passed as the fourth argument.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel3GeneratorImpl : BaseQuizzImagesGenerator {

    private val title = RStringUtils.getString(R.string.logic22_ask)

    /**
     * Holds exactly four items after init. generate indexes straight into it, so four rounds can
     * be played.
     */
    private val quizzImageItems = ArrayList<QuizzImageItem>()

    init {
        quizzImageItems.add(QuizzImageItem(
            R.drawable.ic_slices_r1_slice, R.drawable.ic_slices_r1_slice, title,
            R.drawable.ic_slices_r1_color1, intArrayOf(
                R.drawable.ic_slices_r1_color1, R.drawable.ic_slices_r1_color2, R.drawable.ic_slices_r1_color3,
                R.drawable.ic_slices_r1_color4
            )))
        quizzImageItems.add(QuizzImageItem(
            R.drawable.ic_slices_r2_slice, R.drawable.ic_slices_r2_slice, title,
            R.drawable.ic_slices_r2_color1, intArrayOf(
                R.drawable.ic_slices_r2_color1, R.drawable.ic_slices_r2_color2, R.drawable.ic_slices_r2_color3,
                R.drawable.ic_slices_r2_color4
            )))
        quizzImageItems.add(QuizzImageItem(
            R.drawable.ic_slices_r3_slice, R.drawable.ic_slices_r3_slice, title,
            R.drawable.ic_slices_r3_color1, intArrayOf(
                R.drawable.ic_slices_r3_color1, R.drawable.ic_slices_r3_color2, R.drawable.ic_slices_r3_color3,
                R.drawable.ic_slices_r3_color4
            )))
        quizzImageItems.add(QuizzImageItem(
            R.drawable.ic_slices_r4_slice, R.drawable.ic_slices_r4_slice, title,
            R.drawable.ic_slices_r4_color1, intArrayOf(
                R.drawable.ic_slices_r4_color1, R.drawable.ic_slices_r4_color2, R.drawable.ic_slices_r4_color3,
                R.drawable.ic_slices_r4_color4
            )))
        // Shuffles the freshly built list so the first game already starts in a random order.
        reGenerate()
    }

    override fun generate(round: Int): QuizzImageItem {
        // Rounds count from 1. After a shuffle to r3, r1, r4, r2, round 2 returns r1. Round 0 or
        // any round above 4 throws IndexOutOfBoundsException.
        return quizzImageItems[round-1]
    }

    override fun reGenerate() {
        // Reorders the same four items in place; no item is rebuilt.
        quizzImageItems.shuffle()
    }
}
