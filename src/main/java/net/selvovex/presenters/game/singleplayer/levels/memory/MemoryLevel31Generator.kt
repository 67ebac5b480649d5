/*
 * Supplies the list of integer values for a given round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel31Generator {
    fun generate(round: Int): List<Int>
}
