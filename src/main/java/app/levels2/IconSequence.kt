/*
 * Supplies a fixed grid of twelve number icons through the grid level generator contract. generate
 * ignores its length argument and returns every icon in list order, each paired with 1 as the
 * first value. getColumnsAndRows gives (3, 4) for every step length, which fits the twelve icons.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class IconSequence : LevelDataSource {
    /**
     * The list holds twelve ids in a fixed order: num4 six times, num5 twice, and num1, num2, num3
     * and num6 once each.
     */
    val iconResIds = ArrayList<Int>().apply {
        clear()
        add(R.drawable.num3)
        add(R.drawable.num4)
        add(R.drawable.num4)
        add(R.drawable.num4)
        add(R.drawable.num4)
        add(R.drawable.num4)
        add(R.drawable.num5)
        add(R.drawable.num6)
        add(R.drawable.num4)
        add(R.drawable.num2)
        add(R.drawable.num1)
        add(R.drawable.num5)
    }

    override fun generate(length: Int): ArrayList<IntPair<Int, Int>> {
        // Every icon, paired with a factor of 1
        return ArrayList(iconResIds.map { IntPair(1, it) })
    }

    override fun getColumnsAndRows(stepLength: Int): IntPair<Int, Int> {
        return when (stepLength) {
            1 -> IntPair(3, 4)
            2 -> IntPair(3, 4)
            3 -> IntPair(3, 4)
            4 -> IntPair(3, 4)
            5 -> IntPair(3, 4)
            else -> IntPair(3, 4)
        }
    }

    override fun getCorrectCountToWinRound(index: Int): Int {
        return R.drawable.num3
    }
}
