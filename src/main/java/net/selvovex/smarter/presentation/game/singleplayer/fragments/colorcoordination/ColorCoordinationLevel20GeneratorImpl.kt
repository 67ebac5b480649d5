/*
 * Produces the shuffled color list for each round of level 20, growing the palette as rounds
 * advance: 4 colors in round 1, 5 in round 2, 6 in rounds 3 and 4, and 7 from round 5 on. Each
 * round starts from the same red, grey, green and amber base, then adds blue, purple and finally a
 * color parsed from a hex string rather than a resource. Lists are rebuilt and reshuffled on every
 * call, so the order differs between calls while each round's set stays fixed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.graphics.Color
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel20Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class ColorCoordinationLevel20GeneratorImpl : ColorCoordinationLevel20Generator {

    override fun generate(round: Int): List<Int> {
        // Rounds 1 to 4 are matched exactly. Any other value, including 0, negatives and anything
        // above 5, gets the round-5 list; for example, generate(9) returns 7 colors.
        return when (round) {
            1 -> generateRound1()
            2 -> generateRound2()
            3 -> generateRound3()
            4 -> generateRound4()
            else -> generateRound5()
        }
    }

    private fun generateRound1(): List<Int> {
        val colors = mutableListOf<Int>()

        colors.add(RColor.getColor(R.color.red_500))
        colors.add(RColor.getColor(R.color.grey_600))
        colors.add(RColor.getColor(R.color.green_500))
        colors.add(RColor.getColor(R.color.amber_500))
        return colors.shuffled()
    }

    private fun generateRound2(): List<Int> {
        val colors = mutableListOf<Int>()

        colors.add(RColor.getColor(R.color.red_500))
        colors.add(RColor.getColor(R.color.grey_600))
        colors.add(RColor.getColor(R.color.green_500))
        colors.add(RColor.getColor(R.color.amber_500))

        colors.add(RColor.getColor(R.color.blue_500))
        return colors.shuffled()
    }

    private fun generateRound3(): List<Int> {
        val colors = mutableListOf<Int>()

        colors.add(RColor.getColor(R.color.red_500))
        colors.add(RColor.getColor(R.color.grey_600))
        colors.add(RColor.getColor(R.color.green_500))
        colors.add(RColor.getColor(R.color.amber_500))

        colors.add(RColor.getColor(R.color.blue_500))
        colors.add(RColor.getColor(R.color.purple_500))
        return colors.shuffled()
    }

    /**
     * These are the same six colors as round 3; only the shuffle differs.
     */
    private fun generateRound4(): List<Int> {
        val colors = mutableListOf<Int>()

        colors.add(RColor.getColor(R.color.red_500))
        colors.add(RColor.getColor(R.color.grey_600))
        colors.add(RColor.getColor(R.color.green_500))
        colors.add(RColor.getColor(R.color.amber_500))

        colors.add(RColor.getColor(R.color.blue_500))
        colors.add(RColor.getColor(R.color.purple_500))
        return colors.shuffled()
    }

    private fun generateRound5(): List<Int> {
        val colors = mutableListOf<Int>()

        colors.add(RColor.getColor(R.color.red_500))
        colors.add(RColor.getColor(R.color.grey_600))
        colors.add(RColor.getColor(R.color.green_500))
        colors.add(RColor.getColor(R.color.amber_500))

        colors.add(RColor.getColor(R.color.blue_500))
        colors.add(RColor.getColor(R.color.purple_500))

        // Color.parseColor throws IllegalArgumentException on a malformed string, so this literal
        // must stay a valid hex color.
        colors.add(Color.parseColor("#00796B"))
        return colors.shuffled()
    }
}
