/*
 * Progress-bar display contract: setAskTitle shows the target range, and setCanFill turns filling
 * on or off.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel23View : BaseLevelView {

    fun setCanFill(canFill: Boolean)
    fun resetProgressbar()

    fun setAskTitle(from: Int, to: Int)
}
