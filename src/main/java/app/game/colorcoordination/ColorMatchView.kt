package app.game.colorcoordination

/**
 * The card screen 813 of [ShuffledCardLevel] (app.palette.ColorMatchLevelFragment2): a card found in
 * its turn takes away every card of its colour.
 */
interface ColorMatchView {

    fun zoomOutMatchingCards(correctColor: Int)
}
