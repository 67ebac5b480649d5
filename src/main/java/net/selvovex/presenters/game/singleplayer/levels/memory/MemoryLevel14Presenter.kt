/*
 * Binds level 14 to the drag-to-reorder presenter contract, using String items.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MemoryLevel14Presenter  : BaseDragRecyclerViewItemsPresenter<String>
