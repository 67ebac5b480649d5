/*
 * Builds one round of color choices from four fixed colors. A boolean pattern from GridBuilder is
 * padded and shuffled, and each boolean decides whether the next entry repeats the previous
 * entry's color or draws a random one. Each entry's flag records whether its color equals the
 * color of the entry before it.
 */
package app.palette

import android.graphics.Color
import app.game.levels.AnswerChecker
import app.game.levels2.GridBuilder
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import connecter.ConnecterHeader
import net.selvovex.smarter.R

class ColorChoiceLevel : AnswerChecker {

    private val colors = listOf(
        Color.parseColor("#c8d8e8"), 
        Color.parseColor("#b1fc99"), 
        Color.parseColor("#d8f2dc"), 
        Color.parseColor("#f3d3d9")
    )

    override fun generate(): ArrayList<ConnecterHeader> {
        val choices = arrayListOf<ConnecterHeader>()
        val correctColorPosition = ConnecterHeader(StringResources.getString(R.string.swipe_connecter_choice_example_2), colors[RandomUtils.nextIndex(colors.size)], true)
        // buildGrid receives choices and returns a mutable boolean list. The lookup of the last
        // choice below requires choices to be non-empty after this call.
        val connecterGridBooleans = GridBuilder.buildGrid(choices, correctColorPosition)
        // Both ranges are inclusive, so this appends 9 true and 10 false entries, growing the
        // pattern by 19 before the shuffle.
        for (i in 0..8) {
            connecterGridBooleans.add(true)
        }
        for (i in 0..9) {
            connecterGridBooleans.add(false)
        }
        connecterGridBooleans.shuffle()
        val colorChoiceHeader = colors[RandomUtils.nextIndex(colors.size)]
        val rightColorChoice =
            ConnecterHeader(
                StringResources.getString(R.string.swipe_connecter_choice_example_1),
                colorChoiceHeader,
                colorChoiceHeader == choices[choices.size - 1].position)
        choices.add(rightColorChoice)
        // A true entry repeats the color of the previous choice
        for (selected in connecterGridBooleans) {
            val color = if (selected) {
                choices[choices.size - 1].position
            } else {
                // A false entry can still match by chance: with four colors, one draw in four
                // equals the previous color and gets a true flag.
                colors[RandomUtils.nextIndex(colors.size)]
            }
            val colorChoice =
                ConnecterHeader(
                    StringResources.getString(R.string.swipe_connecter_choice_example_1), 
                    color,  
                    color == choices[choices.size - 1].position)
            choices.add(colorChoice)
        }
        return choices
    }

    /**
     * Reports 20 levels, while hasNextLevel always returns false.
     */
    override fun getLevelCount() = 20

    override fun hasNextLevel(): Boolean {
        return false
    }

}
