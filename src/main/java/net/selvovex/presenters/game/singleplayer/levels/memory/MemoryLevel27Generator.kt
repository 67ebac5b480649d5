package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

/**
 * Supplies the grid size and the card order the player must repeat.
 */
interface MemoryLevel27Generator {
    fun getTotalRounds(): Int

    // ((# columns, # rows), [cards in the order to memorize])
    fun generate(round: Int): RPairDouble<RPairDouble<Int, Int>, List<Int>>
}
