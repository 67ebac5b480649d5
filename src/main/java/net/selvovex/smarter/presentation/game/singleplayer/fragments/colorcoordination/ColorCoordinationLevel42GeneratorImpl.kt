/*
 * Supplies a quiz item for each round from five fixed groups of four colors, all sharing one
 * prompt string. Each round picks one color of its group at random as the answer and passes the
 * whole group as the options, so the answer is always among them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel42GeneratorImpl : BaseQuizzImagesGenerator {

    private val images1 = intArrayOf(
            Color.parseColor("#388E3C"),
            Color.parseColor("#689F38"),
            Color.parseColor("#8BC34A"),
            Color.parseColor("#4CAF50"))

    private val images2 = intArrayOf(
            Color.parseColor("#78909C"),
            Color.parseColor("#607D8B"),
            Color.parseColor("#546E7A"),
            Color.parseColor("#455A64"))

    private val images3 = intArrayOf(
            Color.parseColor("#EF9A9A"),
            Color.parseColor("#F48FB1"),
            Color.parseColor("#FFAB91"),
            Color.parseColor("#FFCC80"))

    private val images4 = intArrayOf(
            Color.parseColor("#3F51B5"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#03A9F4"),
            Color.parseColor("#00ACC1"))

    private val images5 = intArrayOf(
            Color.parseColor("#FFEBEE"),
            Color.parseColor("#F3E5F5"),
            Color.parseColor("#E0F2F1"),
            Color.parseColor("#EFEBE9"))

    /**
     * Resolved once, when the generator is constructed, not for each round.
     */
    private val title = RStringUtils.getString(R.string.atd4_ask)


    /**
     * Round numbers map to color groups out of order: 1 uses images3, 2 images2, 3 images4 and 4
     * images1. Every other value, including 0 or anything above 4, falls through to images5.
     */
    override fun generate(level: Int): QuizzImageItem {
        return when (level) {
            1 -> generateRound3()
            2 -> generateRound2()
            3 -> generateRound4()
            4 -> generateRound1()
            else -> generateRound5()
        }
    }

    override fun reGenerate() {

    }

    /**
     * random() cannot hit an empty array here because each group has four entries. The chosen
     * color fills both answer slots, and a copy of the group is spread into the varargs.
     */
    private fun generateRound1(): QuizzImageItem {
        val correctAnswer = images1.random()
        return QuizzImageItem(title, correctAnswer, correctAnswer, *images1.copyOf())
    }

    private fun generateRound2(): QuizzImageItem {
        val correctAnswer = images2.random()
        return QuizzImageItem(title, correctAnswer, correctAnswer, *images2.copyOf())
    }

    private fun generateRound3(): QuizzImageItem {
        val correctAnswer = images3.random()
        return QuizzImageItem(title, correctAnswer, correctAnswer, *images3.copyOf())
    }

    private fun generateRound4(): QuizzImageItem {
        val correctAnswer = images4.random()
        return QuizzImageItem(title, correctAnswer, correctAnswer, *images4.copyOf())
    }

    private fun generateRound5(): QuizzImageItem {
        val correctAnswer = images5.random()
        return QuizzImageItem(title, correctAnswer, correctAnswer, *images5.copyOf())
    }

}
