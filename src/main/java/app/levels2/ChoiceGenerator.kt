package app.levels2

import app.game.levels.LevelDataSource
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

    /**
     * Worked example for difficulty 1: 4x7 = 28 cells, minority (28 - 7) / 3 = 7, majority 14, so
     * 14 + 7 + 7 = 28. For difficulty 2: 40 cells, minority 11, majority 17, so one padding cell
     * is added.
     */
    override fun generateChoices(difficulty: Int): ArrayList<Pair<Int, Int>> {
        // Shuffling first picks which three of the five flags appear and which one is the
        // majority.
        drawableIds.shuffle()
        val shortMajorityCount = when (difficulty) {
            1 -> 7
            2 -> 6
            3 -> 5
            else -> 4
        }
        val choices = ArrayList<Pair<Int, Int>>()
        val (rows, columns) = getGridDimensions(difficulty)
        val totalCells = rows * columns
        val minorityCount = (totalCells - shortMajorityCount) / 3
        val majority = shortMajorityCount + minorityCount
        repeat(majority) { choices.add(Pair(1, drawableIds[0])) }
        repeat(minorityCount) { choices.add(Pair(1, drawableIds[1])) }
        repeat(minorityCount) { choices.add(Pair(1, drawableIds[2])) }
        // Integer division in minorityCount can leave cells unfilled, and these are padded with
        // the majority drawable.
        if (choices.size < totalCells) {
            repeat(totalCells - choices.size) { choices.add(Pair(1, drawableIds[0])) }
        }
        // getPrimaryDrawable returns the value from the last generateChoices call and ignores its
        // difficulty argument.
        primaryDrawable = drawableIds[0]
        choices.shuffle()
        return choices
    }

    override fun getPrimaryDrawable(difficulty: Int): Int {
        return primaryDrawable
    }

    override fun getGridDimensions(difficulty: Int): Pair<Int, Int> = when(difficulty) {
        1 -> Pair(4, 7)
        2 -> Pair(5, 8)
        3 -> Pair(5, 8)
        4 -> Pair(5, 9)
        5 -> Pair(6, 9)
        else -> Pair(4, 7)
    }

}
