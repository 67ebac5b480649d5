/*
 * Builds a shuffled deck of TrueFalseItem cards for a swipe level, where items from leftColors
 * carry false and items from rightColors carry true. Each call to generate() returns 32 items,
 * exactly 16 with each flag.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class ColorCoordinationLevel38GeneratorImpl : MathLevel26Generator {

    private val leftColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.you_swiped_right), Color.parseColor("#4CAF50"), false),
            TrueFalseItem(RStringUtils.getString(R.string.you_swiped_right), Color.parseColor("#F44336"), false)
    )

    private val rightColors = listOf(
            TrueFalseItem(RStringUtils.getString(R.string.you_swiped_left), Color.parseColor("#2196F3"), true),
            TrueFalseItem(RStringUtils.getString(R.string.you_swiped_left), Color.parseColor("#795548"), true)
    )

    override fun generate(): List<TrueFalseItem> {
        val list = mutableListOf<TrueFalseItem>()

        // Two fixed copies of every item make sure each color shows at least twice. That gives 8
        // items, and the 12 loop rounds below add one left and one right pick each, for 8 + 24 =
        // 32.
        list.addAll(leftColors)
        list.addAll(leftColors)
        list.addAll(rightColors)
        list.addAll(rightColors)

        (0 until 12).forEach {
            list.add(leftColors.random())
            list.add(rightColors.random())
        }

        list.shuffle()

        return list
    }

}
