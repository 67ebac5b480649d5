/*
 * Supplies each round's correct index, its bar values, and the title flag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble

interface AccuracyLevel40Generator {
    fun generate(round: Int): RPairDouble<Int, ArrayList<Int>>

    fun isLess(): Boolean
}
