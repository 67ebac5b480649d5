package app.levels.multiplayer

/**
 * A multiplayer level showing a grid of text cards.
 */
interface TextGridView {
    fun setGrid(numberOfColumns: Int, numberOfRows: Int, choises: MutableList<*>)
    fun clearCardAnimations() {}
}
