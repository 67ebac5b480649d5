/*
 * Builds a fixed pool of sixteen balloon image quizzes, four per colour (blue, green, orange,
 * red), all sharing one title and the same four balloon choices from images1. The pool is shuffled
 * once during construction. generate then reads items by 1-based round number. reGenerate
 * reshuffles the same list in place, so rounds read after a reshuffle follow the new order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import java.util.Arrays
import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel24GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * These are the four choice drawables given to every item, in the order blue, red, orange,
     * green, which is not the order the colour groups are added below.
     */
    private val images1 = intArrayOf(R.drawable.ic_man_balloon_blue, R.drawable.ic_man_balloon_red, R.drawable.ic_man_balloon_orange, R.drawable.ic_man_balloon_green)

    /**
     * The list is mutable so reGenerate can shuffle it in place; it holds the sixteen items added
     * in init and is never added to or removed from afterwards.
     */
    private val quizzImageItems: MutableList<QuizzImageItem> = ArrayList()
    /**
     * The title is read once from string resources when the generator is constructed and is reused
     * for every item.
     */
    private val title: String = RStringUtils.getString(R.string.atd23_ask)

    init {
        // Each item passes its numbered image, the matching correct variant, the shared title, the
        // images1 entry of the same colour, and then a copy of images1 spread as the remaining
        // arguments; the blue items, for example, pass ic_man_balloon_blue, which is images1[0].
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_1_blue, R.drawable.ic_man_balloon_1_blue_correct, title,
                R.drawable.ic_man_balloon_blue, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_2_blue, R.drawable.ic_man_balloon_2_blue_correct, title,
                R.drawable.ic_man_balloon_blue, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_3_blue, R.drawable.ic_man_balloon_3_blue_correct, title,
                R.drawable.ic_man_balloon_blue, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_4_blue, R.drawable.ic_man_balloon_4_blue_correct, title,
                R.drawable.ic_man_balloon_blue, *Arrays.copyOf(images1, images1.size)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_1_green, R.drawable.ic_man_balloon_1_green_correct, title,
                R.drawable.ic_man_balloon_green, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_2_green, R.drawable.ic_man_balloon_2_green_correct, title,
                R.drawable.ic_man_balloon_green, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_3_green, R.drawable.ic_man_balloon_3_green_correct, title,
                R.drawable.ic_man_balloon_green, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_4_green, R.drawable.ic_man_balloon_4_green_correct, title,
                R.drawable.ic_man_balloon_green, *Arrays.copyOf(images1, images1.size)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_1_orange, R.drawable.ic_man_balloon_1_orange_correct, title,
                R.drawable.ic_man_balloon_orange, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_2_orange, R.drawable.ic_man_balloon_2_orange_correct, title,
                R.drawable.ic_man_balloon_orange, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_3_orange, R.drawable.ic_man_balloon_3_orange_correct, title,
                R.drawable.ic_man_balloon_orange, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_4_orange, R.drawable.ic_man_balloon_4_orange_correct, title,
                R.drawable.ic_man_balloon_orange, *Arrays.copyOf(images1, images1.size)))

        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_1_red, R.drawable.ic_man_balloon_1_red_correct, title,
                R.drawable.ic_man_balloon_red, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_2_red, R.drawable.ic_man_balloon_2_red_correct, title,
                R.drawable.ic_man_balloon_red, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_3_red, R.drawable.ic_man_balloon_3_red_correct, title,
                R.drawable.ic_man_balloon_red, *Arrays.copyOf(images1, images1.size)))
        quizzImageItems.add(QuizzImageItem(R.drawable.ic_man_balloon_4_red, R.drawable.ic_man_balloon_4_red_correct, title,
                R.drawable.ic_man_balloon_red, *Arrays.copyOf(images1, images1.size)))

        // Shuffling at the end of init means the first round comes from a random position rather
        // than always from the first blue item.
        reGenerate()
    }

    override fun generate(round: Int): QuizzImageItem {
        // Rounds are 1-based: round 1 reads index 0 and round 16 reads index 15, while round 0 or
        // anything above 16 throws IndexOutOfBoundsException.
        return quizzImageItems[round - 1]
    }

    override fun reGenerate() {
        Collections.shuffle(quizzImageItems)
    }
}
