/*
 * Supplies the string values the player memorizes for each round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel4Generator {
    fun generate(round: Int): List<String>
}
