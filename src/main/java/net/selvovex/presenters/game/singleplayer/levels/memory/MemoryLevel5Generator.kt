/*
 * Gives a pair of integer lists for the round number passed in.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel5Generator {
    fun generate(round: Int): RPairDouble<List<Int>, List<Int>>
}
