/*
 * Serves balance-scale image questions from two prebuilt lists, alternating between the lists by
 * round parity. Both lists are shuffled in place at construction and on every reGenerate call.
 * After each reshuffle, the same round number maps to a different picture. Every question offers
 * the same four shape images as options, and its answer is one of them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel21GeneratorImpl : BaseQuizzImagesGenerator {

    private val titleEasiest: String = RStringUtils.getString(R.string.logic21_ask_lightest)
    private val titleHeaviest: String = RStringUtils.getString(R.string.logic21_ask_heaviest)
    /**
     * The options keep a fixed order: blue square, green triangle, orange star, red circle. Each
     * item gets its own copy through Arrays.copyOf, so no two items share one array.
     */
    private val images1 = intArrayOf(R.drawable.ic_balance_blue_square, R.drawable.ic_balance_green_triangle, R.drawable.ic_balance_orange_star, R.drawable.ic_balance_red_circle)

    /**
     * Holds six items built from the heaviest drawables, each paired with the titleEasiest prompt.
     */
    private val quizzHeaviestImageItems = ArrayList<QuizzImageItem>().apply {
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_square, R.drawable.ic_balance_1_heaviest_square, titleEasiest, R.drawable.ic_balance_blue_square, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_square_2, R.drawable.ic_balance_1_heaviest_square_2, titleEasiest, R.drawable.ic_balance_blue_square, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_star, R.drawable.ic_balance_1_heaviest_star, titleEasiest, R.drawable.ic_balance_orange_star, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_star_2, R.drawable.ic_balance_1_heaviest_star_2, titleEasiest, R.drawable.ic_balance_orange_star, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_triangle, R.drawable.ic_balance_1_heaviest_triangle, titleEasiest, R.drawable.ic_balance_green_triangle, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_heaviest_triangle_2, R.drawable.ic_balance_1_heaviest_triangle_2, titleEasiest, R.drawable.ic_balance_green_triangle, Arrays.copyOf(images1, images1.size)))
    }

    /**
     * Holds five items built from the easiest drawables, each paired with the titleHeaviest
     * prompt.
     */
    private val quizzEasiestImageItems = ArrayList<QuizzImageItem>().apply {
        add(QuizzImageItem(R.drawable.ic_balance_1_easiest_circle, R.drawable.ic_balance_1_easiest_circle, titleHeaviest, R.drawable.ic_balance_red_circle, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_easiest_square, R.drawable.ic_balance_1_easiest_square, titleHeaviest, R.drawable.ic_balance_blue_square, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_easiest_square_2, R.drawable.ic_balance_1_easiest_square_2, titleHeaviest, R.drawable.ic_balance_blue_square, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_easiest_triangle, R.drawable.ic_balance_1_easiest_triangle, titleHeaviest, R.drawable.ic_balance_green_triangle, Arrays.copyOf(images1, images1.size)))
        add(QuizzImageItem(R.drawable.ic_balance_1_easiest_triangle_2, R.drawable.ic_balance_1_easiest_triangle_2, titleHeaviest, R.drawable.ic_balance_green_triangle, Arrays.copyOf(images1, images1.size)))
    }

    /**
     * Must stay below both list initializers. Kotlin runs initializers and init blocks in
     * declaration order, so an earlier init would shuffle lists that do not exist yet.
     */
    init {
        reGenerate()
    }

    /**
     * Odd rounds 1, 3, 5 and 7 take indices 0 to 3 of the six-item list. Even rounds 2, 4 and 6
     * take indices 0 to 2 of the five-item list. A seven-round game therefore never repeats an
     * item. Any other round, such as 0 or 8, returns the same item as round 2.
     */
    override fun generate(round: Int): QuizzImageItem {

        return when(round) {
            1 -> quizzHeaviestImageItems[0]
            2 -> quizzEasiestImageItems[0]
            3 -> quizzHeaviestImageItems[1]
            4 -> quizzEasiestImageItems[1]
            5 -> quizzHeaviestImageItems[2]
            6 -> quizzEasiestImageItems[2]
            7 -> quizzHeaviestImageItems[3]
            else -> quizzEasiestImageItems[0]
        }
    }

    /**
     * Reshuffles both lists in place, which changes the items the fixed round indices pick.
     */
    override fun reGenerate() {
        Collections.shuffle(quizzEasiestImageItems)
        Collections.shuffle(quizzHeaviestImageItems)
    }

}
