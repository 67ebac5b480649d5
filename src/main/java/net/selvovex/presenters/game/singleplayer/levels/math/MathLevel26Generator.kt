/*
 * Produces the full list of TrueFalseItem cards for one MathLevel26 game.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.entities.levels.logic.TrueFalseItem

interface MathLevel26Generator {

    fun generate() : List<TrueFalseItem>

}
