/*
 * Produces, for each round, a pair of integer lists for level 15.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel15Generator {
    fun generate(round: Int): RPairDouble<List<Int>, List<Int>>
}
