/*
 * Builds the quiz items for a chart-reading level. Each item holds a pie-chart drawable, a
 * "biggest" or "smallest" prompt, the circle colour that counts as the right answer and the three
 * colour choices. generate maps the round number to one round builder and passes it a random index
 * from RRandom. The builder then picks one fixed entry with when and goes through the file-level
 * QuizzImageItem helper. The colour choices come from one shared array, and each item gets its own
 * copy. reGenerate does nothing, so calls keep no state between them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel51GeneratorImpl : BaseQuizzImagesGenerator {

    /**
     * Both prompts are looked up once, when the generator is built, and are reused by every item
     * after that.
     */
    private val titleBig: String = RStringUtils.getString(R.string.accuracy_biggest_chart)
    private val titleSmall: String = RStringUtils.getString(R.string.accuracy_smallest_chart)

    /**
     * This is the template for the answer choices, in the order they are shown. Builders pass
     * copyOf() so that a change to one item's array cannot reach this field or any other item.
     */
    private val images1 = intArrayOf(R.drawable.ic_circle_color_3, R.drawable.ic_circle_color_5, R.drawable.ic_circle_color_4)

    /**
     * Rounds 5 and 7 share one builder. Any other value not listed here, such as 6, 8, 0 or a
     * negative number, falls to generateRound6. For example, round 7 leads to generateRound5 with
     * randInt(2).
     */
    override fun generate(round: Int): QuizzImageItem {
        return when(round) {
            // The argument to randInt matches the builder's highest explicit branch. Any index
            // that is not listed falls to that builder's else entry.
            1 -> generateRound1(RRandom.randInt(2))
            2 -> generateRound2(RRandom.randInt(2))
            3 -> generateRound3(RRandom.randInt(5))
            4 -> generateRound4(RRandom.randInt(5))
            5, 7 -> generateRound5(RRandom.randInt(2))
            else -> generateRound6(RRandom.randInt(3))
        }
    }

    override fun reGenerate() {
        //do nothing
    }

    /**
     * The same chart is passed as both the image and the image shown after a wrong answer, so the
     * picture stays the same when the player misses.
     */
    private fun generateRound1(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color1, R.drawable.ic_pie_chart_r1_color1, titleBig, R.drawable.ic_circle_color_3, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color2, R.drawable.ic_pie_chart_r1_color2, titleBig, R.drawable.ic_circle_color_5, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color3, R.drawable.ic_pie_chart_r1_color3, titleBig, R.drawable.ic_circle_color_4, images1.copyOf())
        }
    }

    /**
     * These are the same r1 charts as in round 1, but with the "smallest" prompt, so the answer
     * colour changes. For example, r1_color1 expects color_3 in round 1 but color_5 here.
     */
    private fun generateRound2(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color1, R.drawable.ic_pie_chart_r1_color1, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color2, R.drawable.ic_pie_chart_r1_color2, titleSmall, R.drawable.ic_circle_color_4, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r1_color3, R.drawable.ic_pie_chart_r1_color3, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
        }
    }

    /**
     * Indices 0 to 2 use the r2 charts and the others use the r3 charts. This gives round 3 a
     * wider pool than rounds 1 and 2.
     */
    private fun generateRound3(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color1, R.drawable.ic_pie_chart_r2_color1, titleBig, R.drawable.ic_circle_color_3, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color2, R.drawable.ic_pie_chart_r2_color2, titleBig, R.drawable.ic_circle_color_5, images1.copyOf())
            2 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color3, R.drawable.ic_pie_chart_r2_color3, titleBig, R.drawable.ic_circle_color_4, images1.copyOf())

            3 -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color1, R.drawable.ic_pie_chart_r3_color1, titleBig, R.drawable.ic_circle_color_3, images1.copyOf())
            4 -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color2, R.drawable.ic_pie_chart_r3_color2, titleBig, R.drawable.ic_circle_color_5, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color3, R.drawable.ic_pie_chart_r3_color3, titleBig, R.drawable.ic_circle_color_4, images1.copyOf())
        }
    }

    /**
     * This is the "smallest" version of round 3's six charts, and each chart has its own answer
     * colour.
     */
    private fun generateRound4(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color1, R.drawable.ic_pie_chart_r2_color1, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color2, R.drawable.ic_pie_chart_r2_color2, titleSmall, R.drawable.ic_circle_color_4, images1.copyOf())
            2 -> QuizzImageItem(R.drawable.ic_pie_chart_r2_color3, R.drawable.ic_pie_chart_r2_color3, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())

            3 -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color1, R.drawable.ic_pie_chart_r3_color1, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
            4 -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color2, R.drawable.ic_pie_chart_r3_color2, titleSmall, R.drawable.ic_circle_color_4, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r3_color3, R.drawable.ic_pie_chart_r3_color3, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
        }
    }

    /**
     * It serves both round 5 and round 7, so those rounds draw from the same three r4 charts with
     * the "biggest" prompt.
     */
    private fun generateRound5(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r4_color1, R.drawable.ic_pie_chart_r4_color1, titleBig, R.drawable.ic_circle_color_3, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r4_color2, R.drawable.ic_pie_chart_r4_color2, titleBig, R.drawable.ic_circle_color_5, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r4_color3, R.drawable.ic_pie_chart_r4_color3, titleBig, R.drawable.ic_circle_color_4, images1.copyOf())
        }
    }

    /**
     * This builder handles every round that is not listed in generate. It mixes two r4 charts with
     * two r5 charts under the "smallest" prompt.
     */
    private fun generateRound6(num: Int): QuizzImageItem {
        return when(num) {
            0 -> QuizzImageItem(R.drawable.ic_pie_chart_r4_color1, R.drawable.ic_pie_chart_r4_color1, titleSmall, R.drawable.ic_circle_color_5, images1.copyOf())
            1 -> QuizzImageItem(R.drawable.ic_pie_chart_r4_color2, R.drawable.ic_pie_chart_r4_color2, titleSmall, R.drawable.ic_circle_color_3, images1.copyOf())
            2 -> QuizzImageItem(R.drawable.ic_pie_chart_r5_color2, R.drawable.ic_pie_chart_r5_color2, titleSmall, R.drawable.ic_circle_color_3, images1.copyOf())
            else -> QuizzImageItem(R.drawable.ic_pie_chart_r5_color3, R.drawable.ic_pie_chart_r5_color3, titleSmall, R.drawable.ic_circle_color_4, images1.copyOf())
        }
    }
}

/**
 * The Java item takes its answer options as varargs; the rounds above hand over an IntArray copy.
 */
private fun QuizzImageItem(image: Int, imageAfterWrong: Int, title: String, correctImage: Int, choices: IntArray): QuizzImageItem =
        net.selvovex.entities.levels.attentiontodetail.QuizzImageItem(image, imageAfterWrong, title, correctImage, *choices)
