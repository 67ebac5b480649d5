/*
 * Serves image quiz rounds from four fixed groups of box drawings, one group per call to generate,
 * in the order the init block adds them. Each group holds variants that share one answer drawing
 * and one set of four options, and generate picks one variant at random from the next group. The
 * groups wait in currentImages and are used from the front. Once that queue is empty, the next
 * call refills it with all four groups, so play cycles 1, 2, 3, 4, 1 and so on. The round number
 * plays no part, and reGenerate leaves the queue as it is.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel39GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Resolved once when the generator is built and shared by every item below.
     */
    private val title = RStringUtils.getString(R.string.logic22_ask)

    /**
     * Fixed list of groups, filled only in init. A refill copies its entries into currentImages,
     * which are references to the same inner lists.
     */
    private val quizzImageItems = ArrayList<List<QuizzImageItem>>()
    /**
     * Groups still to be served. Its size falls from 4 to 0 as generate removes from the front,
     * and it is then refilled.
     */
    private val currentImages = ArrayList<List<QuizzImageItem>>()

    init {
        // Group 1 has three variants. In every item here and below, the fourth argument also
        // appears as the first of the four option ids.
        quizzImageItems.add(listOf(
            QuizzImageItem(
                R.drawable.ic_boxes_v2_14, R.drawable.ic_boxes_v2_14, title,
                R.drawable.ic_boxes_v2_14_15_16_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_14_15_16_correct, R.drawable.ic_boxes_v2_17_18_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                )),
            QuizzImageItem(
                R.drawable.ic_boxes_v2_15, R.drawable.ic_boxes_v2_15, title,
                R.drawable.ic_boxes_v2_14_15_16_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_14_15_16_correct, R.drawable.ic_boxes_v2_17_18_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                )),
            QuizzImageItem(
                R.drawable.ic_boxes_v2_16, R.drawable.ic_boxes_v2_16, title,
                R.drawable.ic_boxes_v2_14_15_16_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_14_15_16_correct, R.drawable.ic_boxes_v2_17_18_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                ))
        ))
        // Groups 2 and 3 use the same answer and options. The answer therefore stays the same for
        // two calls in a row while the drawing changes.
        quizzImageItems.add(listOf(
            QuizzImageItem(
                R.drawable.ic_boxes_v2_17, R.drawable.ic_boxes_v2_17, title,
                R.drawable.ic_boxes_v2_17_18_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_17_18_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                )),
            QuizzImageItem(
                R.drawable.ic_boxes_v2_18, R.drawable.ic_boxes_v2_18, title,
                R.drawable.ic_boxes_v2_17_18_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_17_18_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                ))
        ))
        quizzImageItems.add(listOf(
            QuizzImageItem(
                R.drawable.ic_boxes_v2_17_2, R.drawable.ic_boxes_v2_17_2, title,
                R.drawable.ic_boxes_v2_17_18_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_17_18_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                )),
            QuizzImageItem(
                R.drawable.ic_boxes_v2_18_2, R.drawable.ic_boxes_v2_18_2, title,
                R.drawable.ic_boxes_v2_17_18_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_17_18_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                )),
            QuizzImageItem(
                R.drawable.ic_boxes_v2_19, R.drawable.ic_boxes_v2_19, title,
                R.drawable.ic_boxes_v2_17_18_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_17_18_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_20_correct
                ))
        ))
        // Group 4 has one variant, so random() always returns it.
        quizzImageItems.add(listOf(
            QuizzImageItem(
                R.drawable.ic_boxes_v2_20, R.drawable.ic_boxes_v2_20, title,
                R.drawable.ic_boxes_v2_20_correct, intArrayOf(
                    R.drawable.ic_boxes_v2_20_correct, R.drawable.ic_boxes_v2_14_15_16_correct,
                    R.drawable.ic_boxes_v2_correct, R.drawable.ic_boxes_v2_17_18_correct
                ))
        ))
    }

    /**
     * Example: the first call refills the queue with four groups, takes group 1 and returns one of
     * its three items, leaving three groups. The fifth call finds the queue empty and starts again
     * at group 1.
     */
    override fun generate(round: Int): QuizzImageItem {
        // The refill happens lazily, so removeFirst never runs on an empty queue.
        if(currentImages.isEmpty()) currentImages.addAll(quizzImageItems)
        // takes the next group and picks one of its variants at random
        return currentImages.removeFirst().random()
    }

    /**
     * Empty, so a restarted game on the same instance resumes the queue where the last one
     * stopped.
     */
    override fun reGenerate() {
    }
}
