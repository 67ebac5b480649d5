package app.game.levels2

/**
 * Screen of the pair-flipping levels driven by FlipPairsLevel (memory level 3, colour coordination
 * level 40): all cards are shown face up to memorize, turned face down, then opened two at a time.
 */
interface FlipPairsView {

    /**
     * Rounds of the level.
     */
    val typeCount: Int

    /**
     * Puts the views back before a round is shown.
     */
    fun clearChildAnimations()

    /**
     * Lays the cards out: the card back, the number of columns and the card images.
     */
    fun updateGrid(cardBackRes: Int, columns: Int, images: List<Int>)

    /**
     * Memorize phase: every card face up.
     */
    fun hideChoices()

    /**
     * Memorize prompt.
     */
    fun showChoices()

    /**
     * End of the memorize phase: every card face down.
     */
    fun onPauseLevel()

    /**
     * Play prompt.
     */
    fun resetChoices()

    /**
     * Turns this card face up.
     */
    fun highlight(cardId: Int)

    /**
     * Turns this card face down.
     */
    fun unhighlight(cardId: Int)

    /**
     * Turns both cards of a wrong pair face down after the delay.
     */
    fun mismatch(cardId: Int, delay: Long, otherCardId: Int)

    /**
     * A matched card; it takes no more taps.
     */
    fun match(cardId: Int)
}
