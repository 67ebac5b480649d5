/*
 * Grid view for the matching-tap level; the presenter calls animateOut on each match.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAccuracyLevel25View : MultiplayerBaseGridLayoutLevelView{
    fun animateOut(position: Int)
}
