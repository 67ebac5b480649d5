/*
 * Base drag recycler-view items presenter contract, specialized to Int items, with nothing added.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MemoryLevel31Presenter : BaseDragRecyclerViewItemsPresenter<Int>
