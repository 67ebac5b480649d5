package app.game.levels2

/**
 * Screen of the card-sequence memory levels 27 and 34, driven by MemorySequenceLevel: cards flip
 * one after the other, then they are tapped in the same order.
 */
interface MemoryLevel27View {

    /**
     * The number of the sequence being shown; a pending flip of an older sequence is dropped.
     */
    fun setRoundNumber(round: Int)

    /**
     * Puts every card back face down and clears the order numbers.
     */
    fun resetBoard()

    /**
     * Stops the cards' animations.
     */
    fun clearTiles()

    /**
     * Memorize prompt.
     */
    fun hideTiles()

    fun setGridSize(columns: Int, rows: Int)

    /**
     * Flips one card of the sequence after the delay, for the duration.
     */
    fun flashTile(round: Int, tile: Int, delay: Long, duration: Long)

    /**
     * Drops the pending flips (the sequence number moves on).
     */
    fun stopFlashing()

    /**
     * Answer prompt.
     */
    fun enableTiles()

    /**
     * Shows a card that was tapped right (or revealed by the hint) after the delay.
     */
    fun revealTile(tile: Int, delay: Long)

    /**
     * The card that was expected after a wrong tap.
     */
    fun markExpectedTile(tile: Int)

    fun markWrongTile(tile: Int)

    /**
     * After a wrong tap: the order of the whole sequence.
     */
    fun showSequence(sequence: List<Int>)
}
