/*
 * Supplies the color choices for a 6-by-7 card grid. generate picks how many distinct theme colors
 * a round uses, places each of them once and fills the remaining cells at random from that same
 * subset. It then shuffles the result.
 */
package app.palette

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils
import app.ui.util.ThemeResources
import java.util.Collections

class ColorCardSetGenerator : LevelDataSource {
    /**
     * Nine theme colors in a fixed order; generate only draws from the first distinctTypes of
     * them.
     */
    private val colors = ArrayList<Int>()

    init {
        colors.clear()
        colors.add(ThemeResources.colorCardBack)
        colors.add(ThemeResources.colorTextSecondary)
        colors.add(ThemeResources.colorButton)
        colors.add(ThemeResources.colorCardFront)
        colors.add(ThemeResources.colorDivider)
        colors.add(ThemeResources.colorBackground)
        colors.add(ThemeResources.colorButtonText)
        colors.add(ThemeResources.colorShadow)
        colors.add(ThemeResources.colorOverlay)
    }

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val newChoices = ArrayList<IntPair<Int, Int>>()

        // The range passed to RandomUtils.nextInt rises with the level, and any level other than 1
        // to 4 uses 5 to 8.
        val distinctTypes = when (level) {
            1 -> RandomUtils.nextInt(3, 5)
            2 -> RandomUtils.nextInt(4, 6)
            3 -> RandomUtils.nextInt(5, 7)
            4 -> RandomUtils.nextInt(6, 8)
            else -> RandomUtils.nextInt(5, 8)
        }

        val size = getColumnsAndRows(level)
        val max = size.first * size.second
        // With 42 cells and distinctTypes 4, cells 0 to 3 get colors 0 to 3, so every chosen color
        // appears at least once, and cells 4 to 41 get one of those four. Each pair's first
        // element is distinctTypes.
        for (i in 0 until max) {
            if (i < distinctTypes) {
                newChoices.add(IntPair(distinctTypes, colors[i]))
            } else {
                newChoices.add(IntPair(distinctTypes, colors[RandomUtils.nextIndex(distinctTypes)]))
            }
        }

        Collections.shuffle(newChoices)
        return newChoices
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return 0
    }


    /**
     * Every level yields first 6 and second 7, so generate always fills 42 cells.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        val w = 7
        val h = 6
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
