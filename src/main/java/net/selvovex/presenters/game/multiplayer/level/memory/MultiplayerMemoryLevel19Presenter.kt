/*
 * Extends the grid-level multiplayer presenter with a callback for the end of the set-values
 * animation.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerMemoryLevel19Presenter : MultiplayerBaseGridLayoutLevelPresenter {
    fun onSetValuesAnimationEnded()
}
