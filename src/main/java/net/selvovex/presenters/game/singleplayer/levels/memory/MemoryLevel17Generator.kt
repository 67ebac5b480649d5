/*
 * Supplies, for each round, the strings to memorize and pick from.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel17Generator {
    fun generate(round: Int): List<String>
}
