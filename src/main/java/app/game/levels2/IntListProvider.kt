package app.game.levels2

/**
 * Cards of the pair-matching levels (PairMatchLevel2: memory 18 and 24; FlipPairsLevel: memory 3, colour 40): the card images of a round,
 * each twice, and the number of columns they are laid out in.
 */
interface IntListProvider {

    /**
     * The card images of the given round, or null for a round the level does not have.
     */
    fun itemsFor(level: Int): ArrayList<Int>?

    /**
     * Columns of the card grid in the given round.
     */
    fun spanFor(level: Int): Int
}
