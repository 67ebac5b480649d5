/*
 * Grid level presenter that also receives a callback when the view's value-setting animation ends.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel32Presenter : BaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()

}
