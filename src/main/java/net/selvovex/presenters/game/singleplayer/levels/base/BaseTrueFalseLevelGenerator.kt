/*
 * Supplies TrueFalse round items through generate, the round count through getTotal, and the
 * isForceLtr flag.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.logic.TrueFalseItem

interface BaseTrueFalseLevelGenerator {

    fun getTotal(): Int

    fun generate() : MutableList<TrueFalseItem>

    fun isForceLtr(): Boolean
}
