/*
 * Marks the Level 5 presenter as a drag-to-reorder presenter over Int items.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface ColorCoordinationLevel5Presenter : BaseDragRecyclerViewItemsPresenter<Int>
