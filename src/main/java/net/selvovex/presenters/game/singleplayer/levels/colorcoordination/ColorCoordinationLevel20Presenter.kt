/*
 * Types the drag-reorder level's presenter as a drag presenter over Int color items.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface ColorCoordinationLevel20Presenter : BaseDragRecyclerViewItemsPresenter<Int>
