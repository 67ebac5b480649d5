/*
 * Builds a round's list of integers for level 28 from the round number.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel28Generator {
    fun generate(round: Int): List<Int>
}
