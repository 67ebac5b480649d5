/*
 * Supplies the round items for TrueFalseDouble levels through generate and the number of rounds
 * through getTotal.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.logic.TrueFalseDoubleItem

interface BaseTrueFalseDoubleLevelGenerator {

    fun getTotal(): Int

    fun generate() : MutableList<TrueFalseDoubleItem>
}
