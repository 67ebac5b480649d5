package multiplayer

/**
 * A multiplayer grid of square views; the grid has this many columns.
 */
interface SquareViewsLevelView {
    fun getColumnCount(): Int
}
