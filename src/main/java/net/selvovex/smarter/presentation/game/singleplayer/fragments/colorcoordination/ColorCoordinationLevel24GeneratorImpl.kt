/*
 * Returns the shades of one color family for a round, and each round has one more shade than the
 * last: four reds in round 1 up to eight browns in round 5.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel24Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel24GeneratorImpl : ColorCoordinationLevel24Generator {

    /**
     * Levels 1 to 4 map to their own rounds; any other value, including 0, negatives and anything
     * above 4, falls through to round 5.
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

    /**
     * Each round builds a new list, so changing one result does not affect later calls. Shades are
     * added from the lowest resource suffix to the highest and are not shuffled.
     */
    private fun generateRound1(): List<Int> {
        val choices = ArrayList<Int>()

        choices.add(RColor.getColor(R.color.red_200))
        choices.add(RColor.getColor(R.color.red_400))
        choices.add(RColor.getColor(R.color.red_500))
        choices.add(RColor.getColor(R.color.red_800))

        return choices
    }

    /**
     * Blue shades at 200, 300, 500, 700 and 800, skipping some steps as round 1 does.
     */
    private fun generateRound2(): List<Int> {
        val choices = ArrayList<Int>()

        choices.add(RColor.getColor(R.color.blue_200))
        choices.add(RColor.getColor(R.color.blue_300))
        choices.add(RColor.getColor(R.color.blue_500))
        choices.add(RColor.getColor(R.color.blue_700))
        choices.add(RColor.getColor(R.color.blue_800))

        return choices
    }

    /**
     * Six green shades in consecutive steps from 200 to 700.
     */
    private fun generateRound3(): List<Int> {
        val choices = ArrayList<Int>()

        choices.add(RColor.getColor(R.color.green_200))
        choices.add(RColor.getColor(R.color.green_300))
        choices.add(RColor.getColor(R.color.green_400))
        choices.add(RColor.getColor(R.color.green_500))
        choices.add(RColor.getColor(R.color.green_600))
        choices.add(RColor.getColor(R.color.green_700))

        return choices
    }

    private fun generateRound4(): List<Int> {
        val choices = ArrayList<Int>()

        choices.add(RColor.getColor(R.color.blue_grey_200))
        choices.add(RColor.getColor(R.color.blue_grey_300))
        choices.add(RColor.getColor(R.color.blue_grey_400))
        choices.add(RColor.getColor(R.color.blue_grey_500))
        choices.add(RColor.getColor(R.color.blue_grey_600))
        choices.add(RColor.getColor(R.color.blue_grey_700))
        choices.add(RColor.getColor(R.color.blue_grey_800))
        return choices
    }

    /**
     * Fallback round, also used for any level outside 1 to 4: eight shades from brown_100 to
     * brown_800.
     */
    private fun generateRound5(): List<Int> {
        val choices = ArrayList<Int>()

        choices.add(RColor.getColor(R.color.brown_100))
        choices.add(RColor.getColor(R.color.brown_200))
        choices.add(RColor.getColor(R.color.brown_300))
        choices.add(RColor.getColor(R.color.brown_400))
        choices.add(RColor.getColor(R.color.brown_500))
        choices.add(RColor.getColor(R.color.brown_600))
        choices.add(RColor.getColor(R.color.brown_700))
        choices.add(RColor.getColor(R.color.brown_800))
        return choices
    }
}
