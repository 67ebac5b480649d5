/*
 * Gives each round a pair of colors and the card indices to memorize.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel25Generator {
    fun generate(round: Int): RPairDouble<List<Int>, List<Int>>
}
