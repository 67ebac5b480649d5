/*
 * Drag-to-reorder presenter contract for MathLevel25, with String items and no extra members.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MathLevel25Presenter : BaseDragRecyclerViewItemsPresenter<String>
