/*
 * Builds the tile list for a colour grid level: the grid size comes from the level number, tile
 * counts for five colours are derived from it, and tiles are queued colour by colour and then
 * reordered for placement. generate also stores in lastColor the colour with the largest count,
 * which getCorrectCountToWinRound returns, so that value means something only after generate has
 * run.
 */
package app.palette

import app.dispatch.SortComparator
import app.game.levels.LevelDataSource
import app.ui.util.RandomUtils
import app.ui.util.ThemeResources
import net.selvovex.entities.levels.RPairDouble as Pair
import java.util.ArrayDeque

/**
 * Supplies the grid sizes and the coloured tiles for a colour grid level.
 */
class ColorPaletteProvider : LevelDataSource {

    var lastColor = 0
    val colors = ArrayList<Int>()

    init {
        colors.clear()
        colors.add(ThemeResources.getColor2(2131034142))
        colors.add(ThemeResources.getColor2(2131035076))
        colors.add(ThemeResources.getColor2(2131034158))
        colors.add(ThemeResources.getColor2(2131034298))
        colors.add(ThemeResources.getColor2(2131034169))
        colors.add(ThemeResources.getColor2(2131034185))
    }

    override fun generate(level: Int): List<Pair<Int, Int>> {
        val temp = ArrayList<Any?>()
        val gridSpec = getColumnsAndRows(level)
        val total = gridSpec.second * gridSpec.first
        // For 5 × 10 (50 tiles) with randomInt adding 0: primary 12, secondary 9, tertiary 8,
        // fifth 50 − 12 − 9 − 8 − 8 = 13, sorted to [8, 8, 9, 12, 13]; the counts add up to total.
        val primary = (total * 0.25 + RandomUtils.randomInt(2)).toInt()
        val secondary = (primary * 0.8f).toInt()
        val tertiary = (primary * 0.7f).toInt()
        val otherColors = listOf(0, 1, 2, 3, 4)
        val shuffled = otherColors.shuffled()

        val counts = listOf(primary, secondary, tertiary, tertiary, total - primary - secondary - tertiary - tertiary).sorted()
        val pool = ArrayDeque<Pair<Int, Int>>()
        var counter = 0

        // Because counts is sorted and indexed by colour index, colors[0] always gets the smallest
        // count and colors[4] the largest; the shuffle changes only the order of the colour groups
        // in the pool.
        for (idx in shuffled) {
            val n = counts[idx] as Int
            for (j in 0 until n) {
                // counter numbers the tiles 1 to total, giving each a distinct id.
                counter++
                pool.add(Pair(counter, colors[idx]))
            }
            // On a tie for the largest count, the colour later in shuffled order wins.
            if (n == counts[counts.size - 1]) lastColor = colors[idx]
        }

        // Tiles are spread column-wise: each new group starts one further and steps by the row count
        val placed = ArrayList<Pair<Int, Pair<Int, Int>?>>()
        val rows = gridSpec.second
        val cols = gridSpec.first
        var colIdx = 0
        var groupRow = 0
        for (pos in 0 until total) {
            if (pos % cols == 0) {
                groupRow++
                colIdx = groupRow
            } else {
                colIdx += rows
            }
            placed.add(Pair(colIdx, pool.pollFirst()))
        }

        placed.sortWith(SortComparator(3))
        for (pair in placed) temp.add(pair.second)
        return temp as List<Pair<Int, Int>>
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return lastColor
    }

    override fun getColumnsAndRows(level: Int): Pair<Int, Int> {
        return when (level) {
            2, 1 -> Pair(5, 10)
            3    -> Pair(6, 10)
            4    -> Pair(6, 11)
            5    -> Pair(6, 12)
            6    -> Pair(7, 13)
            7    -> Pair(8, 14)
            else -> Pair(5, 9)
        }
    }
}
