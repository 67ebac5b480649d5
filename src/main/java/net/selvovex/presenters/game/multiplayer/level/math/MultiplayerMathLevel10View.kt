/*
 * Screen calls for a drag level on number strings: the values to show, drag on or off, an ask
 * title flag, and wrong cards animated against the initial numbers.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerMathLevel10PresenterImpl asks of it.
 */
interface MultiplayerMathLevel10View : MultiplayerBaseLevelView
{
    fun setValues(values: List<String>)
    fun setDragEnabled(isEnabled: Boolean)
    fun setAskTitle(show: Boolean)
    fun animateWrongCards(initialNumbersList: List<String>)
}
