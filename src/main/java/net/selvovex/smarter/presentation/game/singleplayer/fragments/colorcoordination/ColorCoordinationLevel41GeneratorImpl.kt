/*
 * Generates each quiz round from the fixed nine-color palette images1. Each round pairs the
 * atd4_ask title with one answer color and the full palette as choices.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel41GeneratorImpl : BaseQuizzImagesGenerator {

    private val title = RStringUtils.getString(R.string.atd4_ask)

    private val images1 = intArrayOf(
            Color.parseColor("#C62828"), Color.parseColor("#D81B60"), Color.parseColor("#F9A825"),
            Color.parseColor("#F48FB1"), Color.parseColor("#E64A19"), Color.parseColor("#FB8C00"),
            Color.parseColor("#FFB300"), Color.parseColor("#FF7043"), Color.parseColor("#E53935")
    )

    private val images2 = intArrayOf(
            R.drawable.ic_arrow_left_6, R.drawable.ic_arrow_left_7, R.drawable.ic_arrow_left_3,
            R.drawable.ic_arrow_right_6, R.drawable.ic_arrow_right_7, R.drawable.ic_arrow_right_3,
            R.drawable.ic_arrow_right_4, R.drawable.ic_arrow_left_4, R.drawable.ic_arrow_left_5
    )

    private val images3 = intArrayOf(
            R.drawable.ic_arrow_left_6, R.drawable.ic_arrow_left_2, R.drawable.ic_arrow_left_3,
            R.drawable.ic_arrow_right_6, R.drawable.ic_arrow_right_2, R.drawable.ic_arrow_right_3,
            R.drawable.ic_arrow_right_5, R.drawable.ic_arrow_left_5, R.drawable.ic_arrow_right_7
    )

    override fun reGenerate() {

    }

    override fun generate(round: Int): QuizzImageItem {
        // All three branches of round % 3 call generateRound1, so every round is built the same
        // way whatever its number.
        return when (round % 3) {
            0 -> generateRound1()
            1 -> generateRound1()
            else -> generateRound1()
        }
    }

    private fun generateRound1(): QuizzImageItem {
        // slice(1..size - 2) leaves out the first and last palette entries. With 9 colors, the
        // answer is drawn from indices 1 to 7.
        val answerImage = images1.slice(1..images1.size - 2).random()
        // The answer fills both slots after the title. copyOf spreads a fresh array, so the member
        // palette itself is not the array handed out.
        return QuizzImageItem(title, answerImage, answerImage, *images1.copyOf())
    }
}
