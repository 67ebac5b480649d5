/*
 * Supplies per round the (image id, count) pairs level 12 plays.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel12Generator {
    fun generate(forRound: Int): List<RPairDouble<Int, Int>>
}
