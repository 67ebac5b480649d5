/*
 * Generates the tile list for a square-counting grid level, where each tile pairs a number with a
 * white, black or empty square drawable. generate sizes the grid from getColumnsAndRows and draws
 * the three numbers and the per-colour tile counts at random. It stores the numbers in countA,
 * countB and countC, then returns the tiles grouped by colour, unshuffled.
 */
package app.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import net.selvovex.smarter.R

class ClickHandler : LevelDataSource {

    var countA: Int = 0
    var countB: Int = 0
    var countC: Int = 0

    override fun getCorrectCountToWinRound(level: Int): Int = 0

    /**
     * Levels 1 to 5 have fixed sizes, and any other level, including 0 or a negative one, falls
     * back to 4 by 4.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> IntPair(4, 7)
            2 -> IntPair(6, 11)
            3 -> IntPair(7, 13)
            4 -> IntPair(7, 14)
            5 -> IntPair(7, 14)
            else -> IntPair(4, 4)
        }
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val tiles: ArrayList<IntPair<Int, Int>> = ArrayList()
        val pair = getColumnsAndRows(level)
        val count = pair.first * pair.second

        // For level 1 (28 cells) the bounds truncate to 9 and 7, and countC takes the rest: draws
        // of 8 and 9 leave 11.
        val maxCount = (count * 0.35f).toInt()
        val minCount = (count * 0.25f).toInt()

        countA = RandomUtils.randomInt(minCount, maxCount)
        countB = RandomUtils.randomInt(minCount, maxCount)
        countC = count - countA - countB

        // These are separate bounds for how many tiles of each colour appear, 11 and 2 for 28
        // cells.
        val maxCountOfCount = (count * 0.4f).toInt()
        val minCountOfCount = (count * 0.1f).toInt()

        var countOfCountA = RandomUtils.randomInt(minCountOfCount, maxCountOfCount)
        // Lowered by one when the draw equals the number that these tiles carry.
        if (countOfCountA == countA) {
            countOfCountA--
        }

        var countOfCountB = RandomUtils.randomInt(minCountOfCount, maxCountOfCount)
        if (countOfCountB == countB) {
            countOfCountB--
        }

        // Empty tiles fill the remainder so the list length equals rows times columns: 28 - 5 - 10
        // = 13.
        val countOfCountC = count - countOfCountA - countOfCountB

        for (i in 0 until countOfCountB) {
            tiles.add(IntPair(countB, R.drawable.level_speed12_square_white))
        }

        for (i in 0 until countOfCountA) {
            tiles.add(IntPair(countA, R.drawable.level_speed12_square_black))
        }

        for (i in 0 until countOfCountC) {
            tiles.add(IntPair(countC, R.drawable.level_speed12_square_empty))
        }

        return tiles
    }
}
