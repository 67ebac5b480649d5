/*
 * Supplies the position-to-hint-pair table read by BaseLogicDoorsPresenterImpl.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.entities.levels.RPairDouble

interface LogicDoorsTextMapper{
    val mapper: Map<Int, RPairDouble<Int, Int>>

}
