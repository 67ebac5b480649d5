/*
 * Presenter contract for a multiplayer drag level whose reorderable items are String values.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseDragRecyclerViewItemsPresenter

interface MultiplayerMathLevel10Presenter : MultiplayerBaseDragRecyclerViewItemsPresenter<String>
