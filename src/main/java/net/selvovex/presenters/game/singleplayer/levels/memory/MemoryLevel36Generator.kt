/*
 * Produces the entity for a given round of memory level 36.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.memory.Memory36Entity

interface MemoryLevel36Generator {

    fun generate(round: Int): Memory36Entity

}
