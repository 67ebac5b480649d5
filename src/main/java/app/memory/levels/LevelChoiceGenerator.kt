package app.memory.levels

import app.game.levels.LevelDataSource
import app.ui.util.ThemeResources

/**
 * Builds one (colour, cell index) pair for every cell of the level's grid.
 */
class LevelChoiceGenerator: LevelDataSource {

    val highlightId = ThemeResources.colorCardBack
    val fillId = ThemeResources.colorOnSurface

    override fun buildCells(level: Int): ArrayList<Pair<Int, Int>> {

        val result = ArrayList<Pair<Int, Int>>()

        // Number of highlighted cells: 5 for levels 1–2, 6 for levels 3–4, 7 for level 5 and 12
        // otherwise.
        val counter = getRowCount(level)


        // Every level is 4 × 7 = 28 cells. Level 3 gives indices 0–5 highlighted and 6–27 filled.
        val size = getLevelPair(level).first * getLevelPair(level).second

        // The first cells are highlighted, the rest are filled
        (0 until counter).forEach {
            result.add(Pair(highlightId, it))
        }

        for(i in counter until size) {
            result.add(Pair(fillId, i))
        }

        return result
    }

    override fun getRowCount(level: Int): Int {
        return when (level) {
            1, 2 -> 5
            3, 4 -> 6
            5 -> 7
            else -> 12
        }
    }

    override fun getLevelPair(level: Int): Pair<Int, Int> {
        return when(level){
            1 -> Pair(4, 7)
            2 -> Pair(4, 7)
            3 -> Pair(4, 7)
            4 -> Pair(4, 7)
            5 -> Pair(4, 7)
            6 -> Pair(4, 7)
            else -> Pair(4, 7)
        }
    }
}
