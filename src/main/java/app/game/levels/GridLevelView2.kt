package app.game.levels

/**
 * Text-card grid screen (BaseTextGridLayoutLevelFragment): the grid is rebuilt for a round's
 * choices, and its cards' animations can be cleared.
 */
interface GridLevelView2 {

    fun clearChildAnimations() {}

    fun updateGrid(cols: Int, rows: Int, choises: List<*>)
}
