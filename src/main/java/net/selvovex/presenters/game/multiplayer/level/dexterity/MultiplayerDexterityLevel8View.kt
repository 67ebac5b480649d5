/*
 * Grid view operations this dexterity presenter adds: the sequence title, removing a tapped cell
 * and showing the last number.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel8View : MultiplayerBaseGridLayoutLevelView {
    fun animateOutByNumber(number: Int)

    fun setAskTitle(isOrder: Boolean, first: Int, number: Int)

    fun showLastNumber(number: Int)
}
