/*
 * Supplies the texts for one round of the missing-text level.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel10Generator {
    fun generate(round: Int): List<String>
}
