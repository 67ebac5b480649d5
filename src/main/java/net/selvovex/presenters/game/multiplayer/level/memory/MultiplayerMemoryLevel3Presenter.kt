/*
 * Presenter contract for memory level 3, adding a callback for when the set-values animation ends.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerMemoryLevel3Presenter : MultiplayerBaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()
}
