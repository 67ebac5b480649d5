/*
 * Produces the texts and the text-and-number pairs for one game.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.entities.levels.RPairDouble

interface MultitaskingLevel6Generator {

    fun generate(): RPairDouble<List<String>, List<RPairDouble<String, Int>>>
}
