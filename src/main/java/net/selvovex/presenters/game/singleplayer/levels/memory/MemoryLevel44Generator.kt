/*
 * Generator for a card-based memory level: each round's string and two int lists, the card back,
 * mini-timer duration and columns.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.entities.levels.RPairTriple

interface MemoryLevel44Generator {
    fun getCardBackground(): Int
    fun generate(round: Int): RPairTriple<String, List<Int>, List<Int>>
    fun getMiniTimerDuration(round: Int): Long
    fun getColumns(round: Int): Int
}
