/*
 * Adds to the grid-layout level presenter a callback for when the set-values animation ends.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel13Presenter : BaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()

}
