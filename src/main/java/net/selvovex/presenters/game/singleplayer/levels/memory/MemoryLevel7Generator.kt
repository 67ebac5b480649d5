/*
 * Supplies the texts used for a given round of the missed-text level.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel7Generator {

    fun generate(round: Int) : List<String>
}
