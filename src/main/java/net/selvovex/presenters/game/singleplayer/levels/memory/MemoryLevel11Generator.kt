/*
 * Per-round column count and card values, plus one card background.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel11Generator {
    fun getColumns(round: Int): Int
    fun generate(round: Int): List<Int>
    fun getCardBackground(): Int
}
