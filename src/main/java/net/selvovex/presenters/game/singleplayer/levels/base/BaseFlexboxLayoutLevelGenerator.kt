/*
 * Contract for building a round's FlexboxData from the round number and for resetting the
 * generator between games.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.attentiontodetail.FlexboxData

interface BaseFlexboxLayoutLevelGenerator {

    fun generate(round: Int) : FlexboxData

    fun reset()
}
