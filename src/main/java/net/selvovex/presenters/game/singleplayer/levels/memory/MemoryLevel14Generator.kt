/*
 * Produces, for each round, the ordered string list that level 14 players must memorize.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel14Generator {
    fun generate(round: Int): List<String>
}
