/*
 * View contract for level 13, which adds a reverse-aware ask title and animateOutColorByColor; the
 * presenter calls the latter with the matched first value.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel13View : MultiplayerBaseGridLayoutLevelView {
    fun setAskTitle(reverse: Boolean)
    fun animateOutColorByColor(value: Int)
}
