/*
 * Generates a 60-cell color grid from a shuffled pool of six theme colors, using three of them.
 * The first pool color always gets the most cells. generate stores that color in firstColor, which
 * getCorrectCountToWinRound returns.
 */
package app.palette
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.ThemeResources

class WeightedColorLevel : LevelDataSource {

    var firstColor = 0
    val colorPool = arrayListOf<Int>()

    init {
        colorPool.clear()
        colorPool.add(ThemeResources.getColor(R.color.class_level_6))
        colorPool.add(ThemeResources.colorTextSecondary)
        colorPool.add(ThemeResources.colorButton)
        colorPool.add(ThemeResources.colorCardFront)
        colorPool.add(ThemeResources.colorDivider)
        colorPool.add(ThemeResources.colorBackground)
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        colorPool.shuffle()
        val w = when (level) {
            1 -> 4
            2,3 -> 3
            else -> 2
        }
        val champions = arrayListOf<IntPair<Int, Int>>()
        val itemSpan = getColumnsAndRows(level)
        val m = itemSpan.second * itemSpan.first
        val l = m - w
        val q = l / 3
        // The range parses as 0..(q-1+w), so the first color gets q + w cells. At level 1: w = 4,
        // l = 56, q = 18, giving 22, 18 and 18 cells. At levels 2 and 3: 22, 19 and 19.
        for (i in 0..q-1 + w) {
            val pair = IntPair(1, colorPool[0])
            champions.add(pair)
        }
        for (i in 0..q-1) {
            val pair = IntPair(1, colorPool[1])
            champions.add(pair)
        }
        for (i in 0..q-1) {
            val pair = IntPair(1, colorPool[2])
            champions.add(pair)
        }
        // Integer division in q can leave cells unfilled, and they go to the first color. Level 1
        // fills 2 more to reach 24; levels above 3 give 21 + 1 = 22.
        val k = m - champions.size
        if (k > 0) {
            for (i in 0..k-1) {
                val pair = IntPair(1, colorPool[0])
                champions.add(pair)
            }
        }
        firstColor = colorPool[0]
        champions.shuffle()
        return champions
    }

    /**
     * Returns a color value, or 0 until generate has run.
     */
    override fun getCorrectCountToWinRound(level: Int): Int {
        return firstColor
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return IntPair(6, 10)
    }
}
