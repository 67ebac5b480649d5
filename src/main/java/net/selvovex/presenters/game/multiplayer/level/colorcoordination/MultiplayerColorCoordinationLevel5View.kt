/*
 * Screen calls for a memorize-then-drag color level: two ask titles, a drag toggle, the Int colors
 * to show, and animateWrongCards given the right colors.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerColorCoordinationLevel5PresenterImpl asks of it.
 */
interface MultiplayerColorCoordinationLevel5View: MultiplayerBaseLevelView
{
    fun setMemorizeAskTitle()
    fun setDragAskTitle()
    fun setDragEnabled(enabled: Boolean)
    fun setColors(colors: List<Int>)
    fun animateWrongCards(rightColors: List<Int>)
}
