/*
 * Builds the list of Memory26Entity items for a given round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.memory.Memory26Entity

interface MemoryLevel26Generator {
    fun generate(round: Int): List<Memory26Entity>
}
