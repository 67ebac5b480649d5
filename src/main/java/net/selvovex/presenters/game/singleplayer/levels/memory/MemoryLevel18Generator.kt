/*
 * Gives the grid columns, card values and card background for each round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

interface MemoryLevel18Generator {
    fun getColumns(round: Int): Int
    fun generate(round: Int) : List<Int>
    fun getCardBackground() : Int
}
