/*
 * Grid-level presenter contract plus a callback the view fires when its set-values animation ends.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel2Presenter : BaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()

}
