/*
 * Builds the balloon list for each multiplayer balloon round. Two colors are picked as correct for
 * the level, ten slots are filled with those colors, and the rest of the grid is filled with the
 * other three colors. The list comes back with the correct balloons first. Each entry keeps 0 as
 * its first value and a drawable as its second.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MultiplayerColorCoordinationLevel31GeneratorImpl : BaseGridLayoutLevelGenerator {

    private val balloons: List<Int> = listOf(
            R.drawable.ic_balloon_blue,
            R.drawable.ic_balloon_green,
            R.drawable.ic_balloon_purple,
            R.drawable.ic_balloon_red,
            R.drawable.ic_balloon_yellow
    )

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        // raws ends up holding the three colors not chosen as correct, so the filler never uses a
        // correct color.
        val raws = balloons.toMutableList()
        val correctBalloons = ArrayList<Int>()
        val incorrectBalloons = 2


        // Level 5 and any level not listed take purple and blue.
        when (level) {
            1 -> {
                raws.remove(R.drawable.ic_balloon_blue)
                raws.remove(R.drawable.ic_balloon_green)
                correctBalloons.add(R.drawable.ic_balloon_blue)
                correctBalloons.add(R.drawable.ic_balloon_green)
            }
            2 -> {
                raws.remove(R.drawable.ic_balloon_purple)
                raws.remove(R.drawable.ic_balloon_red)
                correctBalloons.add(R.drawable.ic_balloon_purple)
                correctBalloons.add(R.drawable.ic_balloon_red)
            }
            3 -> {
                raws.remove(R.drawable.ic_balloon_yellow)
                raws.remove(R.drawable.ic_balloon_green)
                correctBalloons.add(R.drawable.ic_balloon_yellow)
                correctBalloons.add(R.drawable.ic_balloon_green)
            }
            4 -> {
                raws.remove(R.drawable.ic_balloon_yellow)
                raws.remove(R.drawable.ic_balloon_red)
                correctBalloons.add(R.drawable.ic_balloon_yellow)
                correctBalloons.add(R.drawable.ic_balloon_red)
            }
            else -> {
                raws.remove(R.drawable.ic_balloon_purple)
                raws.remove(R.drawable.ic_balloon_blue)
                correctBalloons.add(R.drawable.ic_balloon_purple)
                correctBalloons.add(R.drawable.ic_balloon_blue)
            }
        }

        val totalCorrectItems = getCorrectCountToWinRound(level)
        val totalItems = getColumnsAndRows(level).let { it.first * it.second }
        val result = ArrayList<RPairDouble<Int, Int>>()

        // Seeding one of each correct color guarantees that both colors appear, even though the
        // picks that follow are random.
        result.add(RPairDouble(0, correctBalloons[0]))
        result.add(RPairDouble(0, correctBalloons[1]))

        // incorrectBalloons acts as a start index here: slots 0 and 1 are already taken, so slots
        // 2 to 9 get random correct colors.
        for (i in incorrectBalloons until totalCorrectItems) {
            result.add(RPairDouble(0, correctBalloons[RRandom.randInt(correctBalloons.size)]))
        }

        // Level 1 example: 5 x 7 = 35 slots with 10 correct, so 25 come from purple, red and
        // yellow.
        for (i in totalCorrectItems until totalItems) {
            result.add(RPairDouble(0, raws[RRandom.randInt(raws.size)]))
        }

        return result
    }

    /**
     * Levels 1 to 5 grow from 35 to 77 cells; any other level gets 5 x 10 = 50.
     */
    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(5, 7)
            2 -> RPairDouble(5, 8)
            3 -> RPairDouble(6, 9)
            4 -> RPairDouble(6, 10)
            5 -> RPairDouble(7, 11)
            else -> RPairDouble(5, 10)
        }
    }

    /**
     * The count is the same for every level, so each grid holds exactly 10 correct balloons.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return 10
    }

}
