/*
 * Produces a pair of integer lists for a given round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel20Generator {
    fun generate(round: Int): RPairDouble<List<Int>, List<Int>>
}
