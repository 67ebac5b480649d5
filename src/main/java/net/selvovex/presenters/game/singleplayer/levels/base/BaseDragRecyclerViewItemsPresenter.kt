/*
 * Contract for a level presenter that handles a view click and receives a list of items once a
 * drag ends.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseDragRecyclerViewItemsPresenter<T> : BaseLevelPresenter {
    fun onViewClicked()
    fun onDragEnded(items: List<T>)
}
