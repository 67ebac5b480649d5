/*
 * Grid presenter contract, extended with a callback for when the view's animated value layout
 * ends.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MemoryLevel19Presenter : BaseGridLayoutLevelPresenter {

    fun onSetValuesAnimationEnded()
 }
