package app.game.colorcoordination

/**
 * The card screen 833 of [ShuffledCardLevel] (app.palette.ZoomOutTilesFragment): the cards of a found
 * colour zoom out, and the round's instruction is shown with the grid.
 */
interface CardsView {

    fun zoomOutColor(targetColorId: Int)

    fun onRoundEnd(correct: Boolean)
}
