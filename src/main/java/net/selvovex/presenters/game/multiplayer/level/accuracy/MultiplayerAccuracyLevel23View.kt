/*
 * What the fill-bar presenter drives: the target range, a bar reset and whether filling is
 * allowed.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel23View : MultiplayerBaseLevelView{
    fun setAskTitle(from: Int, to: Int)
    fun resetProgressbar()
    fun setCanFill(isEnabled: Boolean)
}
