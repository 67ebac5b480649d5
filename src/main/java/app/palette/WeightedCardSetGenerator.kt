/*
 * Builds a 4-by-7 color grid in which one randomly chosen color outnumbers two others. It records
 * that color in lastColor, which getCorrectCountToWinRound returns. Call generate first, since
 * lastColor starts at 0.
 */
package app.palette

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import java.util.Collections

class WeightedCardSetGenerator : LevelDataSource {
    private var lastColor: Int = 0
    private val colors = ArrayList<Int>()

    init {
        colors.clear()
        colors.add(ThemeResources.getColor(R.color.pink))
        colors.add(ThemeResources.colorTextSecondary)
        colors.add(ThemeResources.getColor(R.color.purple))
        colors.add(ThemeResources.colorCardFront)
        colors.add(ThemeResources.colorDivider)
        colors.add(ThemeResources.getColor(R.color.deepPurple))
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        // newChoices is the colors list itself, so the shuffle reorders it in place and the order
        // carries into the next call. Only the first three colors are used per round.
        val newChoices = colors
        Collections.shuffle(newChoices)

        val cardCount = when (level) {
            1 -> 6
            2 -> 5
            3 -> 4
            else -> 3
        }


        val list = ArrayList<IntPair<Int, Int>>()
        val size = getColumnsAndRows(level)
        val max: Int = size.first * size.second

        // At level 1 on 28 cells, (28 - 6) / 3 = 7, so 13 + 7 + 7 = 27 cards, and restCount adds
        // one more of color 0, giving 14, 7 and 7. At level 3 the counts are 12, 8 and 8 with
        // nothing left over.
        val mostPower = (max - cardCount) / 3
        val midPower = mostPower
        val lowPower = mostPower
        repeat(cardCount + mostPower) {
            list.add(IntPair(1, newChoices[0]))
        }

        repeat(midPower) {
            list.add(IntPair(1, newChoices[1]))
        }

        repeat(lowPower) {
            list.add(IntPair(1, newChoices[2]))
        }

        val restCount = max - list.size
        if (restCount > 0) {
            repeat(restCount) {
                list.add(IntPair(1, newChoices[0]))
            }
        }
        lastColor = newChoices[0]

        Collections.shuffle(list)

        return list

    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return lastColor
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        val w = 7
        val h = 4
        return when (level) {
            1 -> IntPair(h, w)
            2 -> IntPair(h, w)
            3 -> IntPair(h, w)
            4 -> IntPair(h, w)
            5 -> IntPair(h, w)
            6 -> IntPair(h, w)
            7 -> IntPair(h, w)
            else -> IntPair(h, w)
        }
    }

}
