/*
 * The presenter contract for the drag-to-reorder level over string items.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MemoryLevel4Presenter : BaseDragRecyclerViewItemsPresenter<String>
