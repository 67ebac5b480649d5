package app.game.levels2

/**
 * Cards of the pair-matching memory levels 11 and 41 (PairMatchLevelPresenter) and of their
 * multiplayer copy: the card images of a round and the number of columns they are laid out in.
 */
interface CardProvider {

    /**
     * Columns of the card grid in the given round.
     */
    fun getColumnCount(level: Int): Int

    /**
     * The card images of the given round, or null for a round the level does not have.
     */
    fun getCardIds(level: Int): ArrayList<Int>?
}
