/*
 * Serves one image quiz per round from four fixed slice puzzles that share one title. The list is
 * shuffled when the generator is built and again on every reGenerate call. generate indexes it
 * with round - 1, so rounds 1 to 4 follow the current order, and round 0 or a round above 4 throws
 * IndexOutOfBoundsException. Between reshuffles the order is fixed, so consecutive rounds never
 * repeat a puzzle.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel17GeneratorImpl : BaseQuizzImagesGenerator {

    private val title: String = RStringUtils.getString(R.string.logic22_ask)

    /**
     * Reordered in place by reGenerate. In each item the correct drawable is also the first of its
     * four answer drawables.
     */
    private val quizzImageItems = ArrayList<QuizzImageItem>()

    init {

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r2_slice, R.drawable.ic_slices2_r2_slice, title, R.drawable.ic_slices2_r2_color1,
                intArrayOf(R.drawable.ic_slices2_r2_color1, R.drawable.ic_slices2_r2_color2, R.drawable.ic_slices2_r2_color3, R.drawable.ic_slices2_r2_color4)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r3_slice, R.drawable.ic_slices2_r3_slice, title, R.drawable.ic_slices2_r3_color1,
                intArrayOf(R.drawable.ic_slices2_r3_color1, R.drawable.ic_slices2_r3_color2, R.drawable.ic_slices2_r3_color3, R.drawable.ic_slices2_r3_color4)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r4_slice, R.drawable.ic_slices2_r4_slice, title, R.drawable.ic_slices2_r4_color1,
                intArrayOf(R.drawable.ic_slices2_r4_color1, R.drawable.ic_slices2_r4_color2, R.drawable.ic_slices2_r4_color3, R.drawable.ic_slices2_r4_color4)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_slices2_r9_slice, R.drawable.ic_slices2_r9_slice, title, R.drawable.ic_slices2_r9_color1,
                intArrayOf(R.drawable.ic_slices2_r9_color1, R.drawable.ic_slices2_r9_color2, R.drawable.ic_slices2_r9_color3, R.drawable.ic_slices2_r9_color4)))



        // Called last, after all four items are added, so the first play already gets a random
        // order.
        reGenerate()
    }

    override fun generate(round: Int): QuizzImageItem {
        // Example: after a shuffle to [r4, r9, r2, r3], round 2 reads index 1 and returns the r9
        // puzzle.
        return quizzImageItems[round - 1]
    }

    override fun reGenerate() {
        Collections.shuffle(quizzImageItems)
    }
}
