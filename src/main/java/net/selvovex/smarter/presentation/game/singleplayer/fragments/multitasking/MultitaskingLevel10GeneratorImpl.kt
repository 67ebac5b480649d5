/*
 * Builds one round of an arrow-tapping level and returns it as a pair. The first part is one of
 * four fixed orderings of four arrow drawables, chosen by RRandom.randInt(4). The second part is a
 * 32-entry list that pairs each direction string resource with its arrow drawable. No state is
 * kept, so every call is independent.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel10Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel10GeneratorImpl : MultitaskingLevel10Generator {
    override fun generate(): RPairDouble<List<Int>, List<RPairDouble<String, Int>>> {
        // Any value other than 0, 1 and 2 takes the else ordering.
        val random = when(RRandom.randInt(4)){
            0 -> listOf(R.drawable.ic_arrow_left_text_color, R.drawable.ic_arrow_up_text_color, R.drawable.ic_arrow_right_text_color, R.drawable.ic_arrow_down_text_color)
            1 -> listOf(R.drawable.ic_arrow_right_text_color, R.drawable.ic_arrow_down_text_color, R.drawable.ic_arrow_left_text_color, R.drawable.ic_arrow_up_text_color)
            2 -> listOf(R.drawable.ic_arrow_down_text_color, R.drawable.ic_arrow_left_text_color, R.drawable.ic_arrow_up_text_color, R.drawable.ic_arrow_right_text_color)
            else -> listOf(R.drawable.ic_arrow_left_text_color, R.drawable.ic_arrow_down_text_color, R.drawable.ic_arrow_up_text_color, R.drawable.ic_arrow_right_text_color)
        }

        // Starts with the four direction pairs in a fixed order, and these four stay at the front
        // of the final list.
        val tapImages = ArrayList<RPairDouble<String, Int>>()
        tapImages.add(RPairDouble(RStringUtils.getString(R.string.up), R.drawable.ic_arrow_up_text_color))
        tapImages.add(RPairDouble(RStringUtils.getString(R.string.right), R.drawable.ic_arrow_right_text_color))
        tapImages.add(RPairDouble(RStringUtils.getString(R.string.down), R.drawable.ic_arrow_down_text_color))
        tapImages.add(RPairDouble(RStringUtils.getString(R.string.left), R.drawable.ic_arrow_left_text_color))

        // Each addAll appends a shuffled copy of everything added so far, which doubles the list
        // from 4 entries to 8, 16 and then 32, with each pair appearing eight times. shuffled
        // returns a new list, so the list being appended to is not also being read.
        tapImages.addAll(tapImages.shuffled())
        tapImages.addAll(tapImages.shuffled())
        tapImages.addAll(tapImages.shuffled())

        return RPairDouble(random, tapImages)
    }
}
