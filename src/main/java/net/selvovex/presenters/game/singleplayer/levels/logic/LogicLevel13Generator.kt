/*
 * Produces, for a round, the pair that LogicLevel13PresenterImpl shows and checks.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.entities.levels.RPairDouble

interface LogicLevel13Generator {
    fun generate(round : Int) : RPairDouble<String,String>
}
