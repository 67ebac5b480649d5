/*
 * Supplies the color pairs that the shade-choice level indexes by round.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.entities.levels.RPairDouble

interface ColorCoordinationLevel22Generator {

    fun generate(): List<RPairDouble<Int, Int>>

}
