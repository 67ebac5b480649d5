/*
 * Builds a pool of eight mirror-image quizzes, one per numbered mirror set, all sharing one title.
 * Each quiz pairs a normal drawable with four numbered options. The list is shuffled during
 * construction and again by reGenerate, and generate returns items by 1-based round number.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel27GeneratorImpl : BaseQuizzImagesGenerator {

    private val quizzImageItems: MutableList<QuizzImageItem> = ArrayList()
    private val title: String = RStringUtils.getString(R.string.atd29_ask)

    init {

        // Each item passes the normal drawable as both its first and second arguments, then the
        // title, then the set's _1 drawable, which is also the first of the four spread options.
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r1_normal, R.drawable.ic_mirror_r1_normal, title,
                R.drawable.ic_mirror_r1_1, *intArrayOf(R.drawable.ic_mirror_r1_1, R.drawable.ic_mirror_r1_2, R.drawable.ic_mirror_r1_3, R.drawable.ic_mirror_r1_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r2_normal, R.drawable.ic_mirror_r2_normal, title,
                R.drawable.ic_mirror_r2_1, *intArrayOf(R.drawable.ic_mirror_r2_1, R.drawable.ic_mirror_r2_2, R.drawable.ic_mirror_r2_3, R.drawable.ic_mirror_r2_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r4_normal, R.drawable.ic_mirror_r4_normal, title,
                R.drawable.ic_mirror_r4_1, *intArrayOf(R.drawable.ic_mirror_r4_1, R.drawable.ic_mirror_r4_2, R.drawable.ic_mirror_r4_3, R.drawable.ic_mirror_r4_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r5_normal, R.drawable.ic_mirror_r5_normal, title,
                R.drawable.ic_mirror_r5_1, *intArrayOf(R.drawable.ic_mirror_r5_1, R.drawable.ic_mirror_r5_2, R.drawable.ic_mirror_r5_3, R.drawable.ic_mirror_r5_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r7_normal, R.drawable.ic_mirror_r7_normal, title,
                R.drawable.ic_mirror_r7_1, *intArrayOf(R.drawable.ic_mirror_r7_1, R.drawable.ic_mirror_r7_2, R.drawable.ic_mirror_r7_3, R.drawable.ic_mirror_r7_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r8_normal, R.drawable.ic_mirror_r8_normal, title,
                R.drawable.ic_mirror_r8_1, *intArrayOf(R.drawable.ic_mirror_r8_1, R.drawable.ic_mirror_r8_2, R.drawable.ic_mirror_r8_3, R.drawable.ic_mirror_r8_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r9_normal, R.drawable.ic_mirror_r9_normal, title,
                R.drawable.ic_mirror_r9_1, *intArrayOf(R.drawable.ic_mirror_r9_1, R.drawable.ic_mirror_r9_2, R.drawable.ic_mirror_r9_3, R.drawable.ic_mirror_r9_4)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_mirror_r10_normal, R.drawable.ic_mirror_r10_normal, title,
                R.drawable.ic_mirror_r10_1, *intArrayOf(R.drawable.ic_mirror_r10_1, R.drawable.ic_mirror_r10_2, R.drawable.ic_mirror_r10_3, R.drawable.ic_mirror_r10_4)))

        // Shuffling here means the first round does not always use the r1 set.
        reGenerate()
    }

    override fun generate(round: Int): QuizzImageItem {
        // Valid rounds run from 1 to 8: round 1 reads index 0, and round 0 or round 9 throws
        // IndexOutOfBoundsException.
        return quizzImageItems[round - 1]
    }

    override fun reGenerate() {
        // The list is reordered in place, so later generate calls with the same round number can
        // return a different item.
        Collections.shuffle(quizzImageItems)
    }
}
