/*
 * Defines the view operations a tap level needs: remove an item, report the round count, switch
 * the title.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseTapLevelView : MultiplayerBaseGridLayoutLevelView {

    fun animateOut(index: Int)
    fun getTotalRounds(): Int
    fun setAskTitle(askTitle: Boolean)
}
