package app.game.levels2

/**
 * Screen of PairMatchLevel (memory/levels ColorGridLevelFragment, level 623, and
 * MemoryGridLevelFragmentV2, level 608): a grid of coloured tiles whose tag is their colour. The
 * presenter shows the grid to memorize, paints every tile one colour, and paints a found tile (by
 * view id) or the tiles of a colour (by tag) back, each locked. The two screens name those steps
 * differently, so each one's names are here with the other's (and the presenter's) as defaults.
 */
interface GridLevelView2 {

    /** BaseGridLayoutLevelFragment's grid steps, which both screens extend. */
    fun clearChildAnimations()

    fun animateChoices(outNameX: Int, outNameY: Int, choises: List<*>)

    fun updateGrid(columns: Int, rows: Int, choises: List<*>)

    /** Paints every tile in this colour. */
    fun setAllCardColors(color: Int) = setAllTileColors(color)

    fun setAllTileColors(color: Int) {}

    /** Paints the tile with this view id and locks it. */
    fun setTileColor(tileId: Int, color: Int) = highlightTileById(tileId, color)

    fun highlightTileById(id: Int, color: Int) {}

    /** Paints every tile with this tag and locks them. */
    fun setTileColorByTag(tag: Int, color: Int) = highlightTileByTag(tag, color)

    fun highlightTileByTag(tag: Int, color: Int) {}

    /** The memorize phase's ask text (MemoryGridLevelFragmentV2). */
    fun showWrongAnswer() {}

    /** The answer phase's ask text (MemoryGridLevelFragmentV2). */
    fun showCorrectAnswer() {}

    /** ColorGridLevelFragment's texts for a broken and an aborted pair; the presenter asks for neither. */
    fun showLoseMessage() {}

    fun showTimeOutMessage() {}

    // The presenter's names for the steps above.

    fun setCardColorById(id: Int, color: Int) = setTileColor(id, color)

    fun highlightPair(color: Int, tag: Int) = setTileColorByTag(tag, color)

    /** The memorize phase starts: the running animations stop and its ask text is shown. */
    fun clearGrid() = showWrongAnswer()

    /** The answer phase starts. */
    fun hideGrid() = showCorrectAnswer()
}
