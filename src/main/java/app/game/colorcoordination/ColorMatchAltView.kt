package app.game.colorcoordination

/**
 * The card screen 803 of [ShuffledCardLevel] (app.palette.ColorMatchAltLevelFragment): a card found in
 * its turn takes away every card of its colour.
 */
interface ColorMatchAltView {

    fun zoomOutMatchingCards(correctColor: Int)
}
