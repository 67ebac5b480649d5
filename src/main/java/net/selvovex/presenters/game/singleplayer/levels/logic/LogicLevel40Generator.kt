/*
 * Produces, for each round, the connector list and the index that LogicLevel40PresenterImpl passes
 * to startGame.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.ConnecterEntity

interface LogicLevel40Generator {
    fun generate(round : Int) : RPairDouble<List<ConnecterEntity>, Int>
}
