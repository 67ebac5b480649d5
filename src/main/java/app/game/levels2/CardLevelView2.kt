package app.game.levels2

/**
 * Screen of TileSequenceLevel (memory/levels CardMatchLevelFragment and LevelGridFragment): a grid of
 * coloured cards, each tagged with its cell. The presenter paints the cards of a tag, pulses the
 * found ones and deals the grid again; the two screens name those steps differently, so each one's
 * names are here with the other's (and the presenter's) as defaults.
 */
interface CardLevelView2 {

    /** BaseGridLayoutLevelFragment's grid steps, which both screens extend. */
    fun clearChildAnimations()

    fun animateChoices(outNameX: Int, outNameY: Int, choises: List<*>)

    fun updateGrid(columns: Int, rows: Int, choises: List<*>)

    /** Paints every card with this tag. */
    fun setCardColor(tag: Int, color: Int) = setCardColorByTag(tag, color)

    /** LevelGridFragment: every card with this tag; CardMatchLevelFragment: the card with this view id. */
    fun setCardColorByTag(tag: Int, color: Int) {}

    /** Paints the card with this view id and takes its click away. */
    fun setCardColorById(id: Int, color: Int) = setCardColorByTag(id, color)

    /** Paints the cards with this tag and pulses them. */
    fun highlightCard(tag: Int, color: Int) = highlightCardByTag(tag, color)

    fun highlightCardByTag(tag: Int, color: Int) {}

    /** The presenter's name for showing a remembered cell's card in its colour. */
    fun revealTile(tag: Int, color: Int) = setCardColor(tag, color)

    /** The presenter's name for marking a found card. */
    fun highlightTile(tag: Int, color: Int) = highlightCard(tag, color)
}
