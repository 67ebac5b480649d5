/*
 * Builds the cell list for a flag grid level. Each round it shuffles the five flag drawables and
 * uses the first three: one majority flag and two minority flags. generate fills rows times
 * columns cells, records the majority drawable in primaryDrawable and returns the shuffled pairs.
 * getCorrectCountToWinRound returns that recorded value, so it reflects the most recent generate
 * call.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class ChoiceGenerator : LevelDataSource {
    val drawableIds = ArrayList<Int>()

    private var primaryDrawable = 0

    init {
        drawableIds.clear()
        drawableIds.add(R.drawable.flag_of_saudi_arabia)
        drawableIds.add(R.drawable.flag_of_united_arab_emirates)
        drawableIds.add(R.drawable.flag_of_qatar)
        drawableIds.add(R.drawable.flag_of_yemen)
        drawableIds.add(R.drawable.flag_of_oman)
    }

    override fun generate(difficulty: Int): ArrayList<IntPair<Int, Int>> {
        drawableIds.shuffle()
        // Difficulties above 3, and 0 or below, fall to 4.
        val shortMajorityCount = when (difficulty) {
            1 -> 7
            2 -> 6
            3 -> 5
            else -> 4
        }
        val choices = ArrayList<IntPair<Int, Int>>()
        val (rows, columns) = getColumnsAndRows(difficulty)
        val totalCells = rows * columns
        // Integer division: at difficulty 1 the grid is 4x7=28, minority=(28-7)/3=7 and
        // majority=7+7=14, so 14+7+7 fills all 28 cells.
        val minorityCount = (totalCells - shortMajorityCount) / 3
        val majority = shortMajorityCount + minorityCount
        repeat(majority) { choices.add(IntPair(1, drawableIds[0])) }
        repeat(minorityCount) { choices.add(IntPair(1, drawableIds[1])) }
        repeat(minorityCount) { choices.add(IntPair(1, drawableIds[2])) }
        // Pads the remainder lost by the division with the majority flag. At difficulty 2 the grid
        // is 40 cells, minority=34/3=11 and majority=17, so 39 cells are filled and 1 more is
        // added.
        if (choices.size < totalCells) {
            repeat(totalCells - choices.size) { choices.add(IntPair(1, drawableIds[0])) }
        }
        primaryDrawable = drawableIds[0]
        choices.shuffle()
        return choices
    }

    override fun getCorrectCountToWinRound(difficulty: Int): Int {
        return primaryDrawable
    }

    /**
     * The first value of the pair is destructured as rows in generate. Unknown difficulties get
     * the 4x7 grid.
     */
    override fun getColumnsAndRows(difficulty: Int): IntPair<Int, Int> = when(difficulty) {
        1 -> IntPair(4, 7)
        2 -> IntPair(5, 8)
        3 -> IntPair(5, 8)
        4 -> IntPair(5, 9)
        5 -> IntPair(6, 9)
        else -> IntPair(4, 7)
    }

}
