/*
 * Builds the list of card colors for each round of a matching level, using the 400 shades under a
 * dark screen theme and the 600 shades otherwise. In rounds 1 to 4, exactly one color appears
 * twice beside colors that appear once; in the last round, each of three colors appears twice. The
 * list is shuffled before it is returned, so insertion order carries no meaning and each call
 * gives a new order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel5Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel5GeneratorImpl : ColorCoordinationLevel5Generator {

    /**
     * Any value other than 1 to 4, such as 0 or 7, produces the six-card round 5 layout.
     */
    override fun generate(level: Int): List<Int> {
        return when (level) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<Int> {
        val items = ArrayList<Int>()
        // The theme is read on every call, so a theme change between rounds switches the shade set
        // partway through a level.
        if (RColor.isCurrentScreenDarkTheme()) {
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
            items.add(RColor.getColor(R.color.red_400))
        } else {
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.green_600))
            items.add(RColor.getColor(R.color.red_600))
        }
        // shuffled() returns a new list. For example, under a light theme round 1 might come back
        // as green_600, red_600, blue_600, red_600, with red still the pair.
        return items.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val items = ArrayList<Int>()
        if (RColor.isCurrentScreenDarkTheme()) {
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
            items.add(RColor.getColor(R.color.red_400))
        } else {
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.green_600))
            items.add(RColor.getColor(R.color.red_600))
        }
        return items.shuffled()
    }

    /**
     * Five cards. The two theme branches list their colors in different orders but hold the same
     * set, red twice plus blue, green and orange, so after shuffling they behave alike.
     */
    private fun generateRound3(): List<Int> {
        val items = ArrayList<Int>()
        if (RColor.isCurrentScreenDarkTheme()) {
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.orange_400))
        } else {
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.green_600))
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.orange_600))
        }
        return items.shuffled()
    }

    /**
     * Five cards, with orange as the repeated color beside blue, green and red.
     */
    private fun generateRound4(): List<Int> {
        val items = ArrayList<Int>()
        if (RColor.isCurrentScreenDarkTheme()) {
            items.add(RColor.getColor(R.color.orange_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.orange_400))
        } else {
            items.add(RColor.getColor(R.color.orange_600))
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.green_600))
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.orange_600))
        }
        return items.shuffled()
    }

    /**
     * Six cards. Red, blue and green each appear twice, so unlike the earlier rounds there is no
     * single pair.
     */
    private fun generateRound5(): List<Int> {
        val items = ArrayList<Int>()
        if (RColor.isCurrentScreenDarkTheme()) {
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
            items.add(RColor.getColor(R.color.red_400))
            items.add(RColor.getColor(R.color.blue_400))
            items.add(RColor.getColor(R.color.green_400))
        } else {
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.green_600))
            items.add(RColor.getColor(R.color.blue_600))
            items.add(RColor.getColor(R.color.red_600))
            items.add(RColor.getColor(R.color.green_600))
        }
        return items.shuffled()
    }
}
