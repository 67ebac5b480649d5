/*
 * Generates a round of palette choices from four theme colors. GridBuilder's boolean pattern is
 * padded and shuffled, and each boolean makes the next entry either repeat the previous color or
 * take a random one. Each entry is flagged true when its color equals the previous entry's color.
 */
package app.palette

import app.game.levels.AnswerChecker
import app.game.levels2.GridBuilder
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import connecter.ConnecterHeader
import net.selvovex.smarter.R

class ColorPaletteLevel : AnswerChecker {

    private val colors = listOf(ThemeResources.getColor(R.color.palette_1),
        ThemeResources.getColor(R.color.palette_2),
        ThemeResources.getColor(R.color.palette_3),
        ThemeResources.getColor(R.color.palette_4))

    override fun generate(): ArrayList<ConnecterHeader> {
        val choices = arrayListOf<ConnecterHeader>()
        val correctColorPosition = ConnecterHeader(StringResources.getString(R.string.swipe_connecter_choice_example_2),
            colors[RandomUtils.nextIndex(colors.size)], true)
        val connecterGridBooleans = GridBuilder.buildGrid(choices, correctColorPosition)
        // Adds 10 true and 9 false entries, the reverse of ColorChoiceLevel's mix, so repeats
        // slightly outnumber random draws among these 19.
        for (i in 0..9) {
            connecterGridBooleans.add(true)
        }
        for (i in 0..8) {
            connecterGridBooleans.add(false)
        }
        connecterGridBooleans.shuffle()
        val colorChoiceHeader = colors[RandomUtils.nextIndex(colors.size)]
        // Correct only if this random color happens to equal the color of the last choice added by
        // GridBuilder.buildGrid.
        val rightColorChoice = ConnecterHeader(StringResources.getString(R.string.swipe_connecter_choice_example_1),
            colorChoiceHeader, colorChoiceHeader == choices[choices.size - 1].position)
        choices.add(rightColorChoice)
        // A true entry repeats the color of the previous choice
        for (selected in connecterGridBooleans) {
            // For a false entry, the random pick still equals the previous color one time in four,
            // which also gives a true flag.
            val color = if (selected) choices[choices.size - 1].position else colors[RandomUtils.nextIndex(colors.size)]
            val colorChoice = ConnecterHeader(StringResources.getString(R.string.swipe_connecter_choice_example_1),
                color, color == choices[choices.size - 1].position)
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
