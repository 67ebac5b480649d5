package app.game.levels2

import net.selvovex.entities.levels.RPairDouble

/**
 * Rounds of the card-sequence memory levels 27 and 34 (MemorySequenceLevel).
 */
interface SequenceSource {

    /**
     * Rounds of the level.
     */
    fun getLevelCount(): Int

    /**
     * The round's grid (first = columns, second = rows) and the cards to flip, in order.
     */
    fun getLevelSet(level: Int): RPairDouble<RPairDouble<Int, Int>, List<Int>>
}
