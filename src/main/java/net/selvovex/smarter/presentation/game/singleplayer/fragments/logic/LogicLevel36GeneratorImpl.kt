/*
 * Keeps three image-quiz items that share one question title and hands out one per round by
 * position. The list is shuffled on construction and again on each reGenerate. Within one shuffle,
 * rounds 1 to 3 get three different items. Each item has its own correct image and the same four
 * option images, and only its correct images and fourth argument differ.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayList
import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel36GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Resolved once, when the generator is constructed, and reused by every item.
     */
    private val title: String = RStringUtils.getString(R.string.logic22_ask)
    private val quizzImageItems: MutableList<QuizzImageItem> = mutableListOf()

    init {
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_boxes_up_view_r1_correct, R.drawable.ic_boxes_up_view_r1_correct, title, R.drawable.ic_boxes_up_view_r1_1,
                R.drawable.ic_boxes_up_view_r1_1, R.drawable.ic_boxes_up_view_r1_2, R.drawable.ic_boxes_up_view_r1_3, R.drawable.ic_boxes_up_view_r1_4))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_boxes_up_view_r2_correct, R.drawable.ic_boxes_up_view_r2_correct, title, R.drawable.ic_boxes_up_view_r1_2,
                R.drawable.ic_boxes_up_view_r1_1, R.drawable.ic_boxes_up_view_r1_2, R.drawable.ic_boxes_up_view_r1_3, R.drawable.ic_boxes_up_view_r1_4))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_boxes_up_view_r3_correct, R.drawable.ic_boxes_up_view_r3_correct, title, R.drawable.ic_boxes_up_view_r1_3,
                R.drawable.ic_boxes_up_view_r1_1, R.drawable.ic_boxes_up_view_r1_2, R.drawable.ic_boxes_up_view_r1_3, R.drawable.ic_boxes_up_view_r1_4))

        Collections.shuffle(quizzImageItems)
    }

    override fun generate(roundsCompleted: Int): QuizzImageItem {
        // roundsCompleted is 1-based, so round 1 reads index 0 and round 3 reads index 2. Any
        // value outside 1 to 3 makes the list get throw IndexOutOfBoundsException.
        return quizzImageItems[roundsCompleted - 1]
    }

    override fun reGenerate() {
        // Reorders the same three item objects in place and builds nothing new. The next generate
        // calls see the new order.
        Collections.shuffle(quizzImageItems)
    }

}
