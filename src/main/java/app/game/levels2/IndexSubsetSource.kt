package app.game.levels2

/**
 * Items of the levels where all but one item is shown and the missing one is picked
 * (RandomOrderLevel: memory levels 28 and 38, colour coordination level 37).
 */
interface IndexSubsetSource {

    /**
     * The items (image resources or colours) of the given round.
     */
    fun getResourceIds(level: Int): List<Int>
}
