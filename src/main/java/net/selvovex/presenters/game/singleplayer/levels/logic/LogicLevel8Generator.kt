/*
 * Produces, for a round, a pair of strings used by level 8.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.entities.levels.RPairDouble

interface LogicLevel8Generator {
    fun generate(round : Int) : RPairDouble<String,String>
}
