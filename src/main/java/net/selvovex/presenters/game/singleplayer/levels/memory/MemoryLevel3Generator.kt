/*
 * Supplies each round's card images, the grid's column count and the card back.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel3Generator {
    fun getColumns(round: Int): Int
    fun generate(round: Int): List<Int>?
    val cardBackground: Int
}
