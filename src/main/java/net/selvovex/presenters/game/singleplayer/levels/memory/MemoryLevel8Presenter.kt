/*
 * Adds a callback for the end of the grid level's value-setting animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel8Presenter : BaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()

}
