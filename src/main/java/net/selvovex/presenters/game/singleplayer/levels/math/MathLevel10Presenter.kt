/*
 * Presenter contract for MathLevel10, built on the shared drag-items presenter over String values.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MathLevel10Presenter : BaseDragRecyclerViewItemsPresenter<String>
