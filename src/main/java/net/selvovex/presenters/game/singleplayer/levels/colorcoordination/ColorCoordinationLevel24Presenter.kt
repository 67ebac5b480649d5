/*
 * Presenter contract for the drag-to-reorder level, with the dragged items fixed to Int.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface ColorCoordinationLevel24Presenter : BaseDragRecyclerViewItemsPresenter<Int>
