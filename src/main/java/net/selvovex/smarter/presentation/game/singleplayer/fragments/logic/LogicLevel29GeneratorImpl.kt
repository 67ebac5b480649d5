/*
 * Holds a balance-scale quiz of ten image questions. reGenerate builds the questions and shuffles
 * them, and generate then reads them back one per round. Each question pairs a scale drawable with
 * a title and one answer drawable, and carries its own copy of the five options in images1.
 * reGenerate must run before generate, because generate only indexes into the list that reGenerate
 * fills.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel29GeneratorImpl : BaseQuizzImagesGenerator {
    /**
     * Question text from R.string.logic21_ask_lightest; reGenerate uses it for the first six
     * questions it adds.
     */
    private val titleEasiest: String = RStringUtils.getString(R.string.logic21_ask_lightest)
    /**
     * Question text from R.string.logic21_ask_heaviest; reGenerate uses it for the last four
     * questions it adds.
     */
    private val titleHeaviest: String = RStringUtils.getString(R.string.logic21_ask_heaviest)
    /**
     * The five shapes offered as answers. Every question's answer drawable is one of these, so
     * each question can be answered from the options it carries.
     */
    private val images1 =
            intArrayOf(
                    R.drawable.ic_balance_blue_square,
                    R.drawable.ic_balance_green_triangle,
                    R.drawable.ic_balance_grey_hexa,
                    R.drawable.ic_balance_orange_star,
                    R.drawable.ic_balance_red_circle)

    /**
     * Empty until reGenerate runs; generate reads from it by position.
     */
    private val quizzImages: MutableList<QuizzImageItem> = mutableListOf()

    /**
     * Returns the question at position round without building anything. round must lie between 0
     * and the list size minus 1, which is 0 to 9 after one reGenerate; any other value throws
     * IndexOutOfBoundsException.
     */
    override fun generate(round: Int): QuizzImageItem {
        return quizzImages[round]
    }

    /**
     * Appends ten questions without clearing the list first, so after two calls it holds twenty
     * and positions 10 to 19 are also reachable.
     */
    override fun reGenerate() {

        // The same drawable is passed as both of the first two arguments. copyOf gives the item
        // its own array, so nothing done to one item's options reaches images1 or the other items.
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_circle,
                        R.drawable.ic_balance_2_heaviest_circle,
                        titleEasiest,
                        R.drawable.ic_balance_red_circle,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_circle_2,
                        R.drawable.ic_balance_2_heaviest_circle_2,
                        titleEasiest,
                        R.drawable.ic_balance_red_circle,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_hexa,
                        R.drawable.ic_balance_2_heaviest_hexa,
                        titleEasiest,
                        R.drawable.ic_balance_grey_hexa,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_hexa_2,
                        R.drawable.ic_balance_2_heaviest_hexa_2,
                        titleEasiest,
                        R.drawable.ic_balance_grey_hexa,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_square,
                        R.drawable.ic_balance_2_heaviest_square,
                        titleEasiest,
                        R.drawable.ic_balance_blue_square,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_heaviest_star,
                        R.drawable.ic_balance_2_heaviest_star,
                        titleEasiest,
                        R.drawable.ic_balance_orange_star,
                        images1.copyOf()))

        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_easiest_hexa,
                        R.drawable.ic_balance_2_easiest_hexa,
                        titleHeaviest,
                        R.drawable.ic_balance_grey_hexa,
                        images1.copyOf()))
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_easiest_square,
                        R.drawable.ic_balance_2_easiest_square,
                        titleHeaviest,
                        R.drawable.ic_balance_blue_square,
                        images1.copyOf()))
        // Picks one of three star scale pictures for the same answer: 0 gives star_2, 1 gives
        // star_3 and any other value the plain star. Only one of them is added, which keeps the
        // total at ten.
        val rand = RRandom.randInt(3)
        when (rand) {
            0 ->
                quizzImages.add(
                        QuizzImageItem(
                                R.drawable.ic_balance_2_easiest_star_2,
                                R.drawable.ic_balance_2_easiest_star_2,
                                titleHeaviest,
                                R.drawable.ic_balance_orange_star,
                                images1.copyOf()))
            1 ->
                quizzImages.add(
                        QuizzImageItem(
                                R.drawable.ic_balance_2_easiest_star_3,
                                R.drawable.ic_balance_2_easiest_star_3,
                                titleHeaviest,
                                R.drawable.ic_balance_orange_star,
                                images1.copyOf()))
            else ->
                quizzImages.add(
                        QuizzImageItem(
                                R.drawable.ic_balance_2_easiest_star,
                                R.drawable.ic_balance_2_easiest_star,
                                titleHeaviest,
                                R.drawable.ic_balance_orange_star,
                                images1.copyOf()))
        }
        quizzImages.add(
                QuizzImageItem(
                        R.drawable.ic_balance_2_easiest_triangle,
                        R.drawable.ic_balance_2_easiest_triangle,
                        titleHeaviest,
                        R.drawable.ic_balance_green_triangle,
                        images1.copyOf()))

        // Shuffling after all the adds means generate(0) can return any of the ten questions, not
        // always the first circle question.
        quizzImages.shuffle()
        quizzImages.shuffle()
    }

}
