/*
 * Produces one game's data as a list of ints and a list of string–int pairs.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel10Generator {
    fun generate() : RPairDouble<List<Int>, List<RPairDouble<String, Int>>>

}
