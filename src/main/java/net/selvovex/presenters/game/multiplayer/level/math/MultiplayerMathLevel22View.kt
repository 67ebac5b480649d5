/*
 * Screen calls for a drag level on string values: a drag toggle, the values to show, an ask title
 * flag, and wrong cards animated against a given list.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerMathLevel22PresenterImpl asks of it.
 */
interface MultiplayerMathLevel22View : MultiplayerBaseLevelView
{
    fun setDragEnabled(enabled: Boolean)
    fun animateWrongCards(list: List<String>)
    fun setValues(values: List<String>)
    fun setAskTitle(askTitle: Boolean)
}
