/*
 * Builds the same kind of deck as the level 38 generator, but with three colors per side, each
 * labelled with its own color name. Left items are false and right items true. The shuffled result
 * always holds 40 items, 20 with each flag.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel39GeneratorImpl : MathLevel26Generator {

    private val leftColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.color_38_green), Color.parseColor("#4CAF50"), false),
            TrueFalseItem(RStringUtils.getString(R.string.color_38_red), Color.parseColor("#F44336"), false),
            TrueFalseItem(RStringUtils.getString(R.string.color_38_purple), Color.parseColor("#9C27B0"), false)
    )

    private val rightColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.color_38_blue), Color.parseColor("#2196F3"), true),
            TrueFalseItem(RStringUtils.getString(R.string.color_38_brown), Color.parseColor("#795548"), true),
            TrueFalseItem(RStringUtils.getString(R.string.color_38_yellow), Color.parseColor("#FFEB3B"), true)
    )

    override fun generate(): List<TrueFalseItem> {
        val list = mutableListOf<TrueFalseItem>()

        // Each of the six items is added twice (12 items), then 14 rounds add one random left and
        // one random right pick. That gives 12 + 28 = 40, balanced because both sides grow by the
        // same amount.
        list.addAll(leftColors)
        list.addAll(leftColors)
        list.addAll(rightColors)
        list.addAll(rightColors)

        (0 until 14).forEach {
            list.add(leftColors.random())
            list.add(rightColors.random())
        }

        list.shuffle()

        return list
    }
}
