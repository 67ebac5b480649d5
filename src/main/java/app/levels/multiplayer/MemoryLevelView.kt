package app.levels.multiplayer

import net.selvovex.entities.levels.RPairDouble

/**
 * A multiplayer memory level: a grid whose steps are shown, checked and marked.
 */
interface MemoryLevelView {
    fun createGrid(rows: Int, columns: Int, steps: List<RPairDouble<Int, Int>>)
    fun onWrongStep(first: Int, second: Int, third: Int)
    fun onStepMismatch(first: Int, second: Int, third: Int)
    fun highlightStep(first: Int, second: Int, third: Int, animate: Boolean)
}
