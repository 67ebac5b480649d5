/*
 * Screen calls for a color level: loadQuestion takes an isDarkest flag and an Int color pair, and
 * animateFailed marks the failing position.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView
import net.selvovex.entities.levels.RPairDouble

/**
 * The level's screen: what MultiplayerColorCoordinationLevel22PresenterImpl asks of it.
 */
interface MultiplayerColorCoordinationLevel22View : MultiplayerBaseLevelView
{
    fun loadQuestion(isDarkest: Boolean, colorPair: RPairDouble<Int, Int>)
    fun animateFailed(position: Int)
}
