/*
 * Grid view additions for the ordered tap level: animating out a tapped number and showing the ask
 * title.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAccuracyLevel39View : MultiplayerBaseGridLayoutLevelView {
    fun animateOutByNumber(i: Int)
    fun setAskTitle(valueFirst: Boolean, firstValue: Int, secondValue: Int)
}
