/*
 * Contract for producing the (image, count) pairs of one memory round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairDouble

interface MemoryLevel6Generator {

    fun generate(level: Int): List<RPairDouble<Int, Int>>
}
