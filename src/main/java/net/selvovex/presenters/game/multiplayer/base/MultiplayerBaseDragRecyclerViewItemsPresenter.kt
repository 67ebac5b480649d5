/*
 * Combines the single-player drag-list presenter contract with the multiplayer level presenter
 * contract, adding no members of its own.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter

interface MultiplayerBaseDragRecyclerViewItemsPresenter<T>
    : BaseDragRecyclerViewItemsPresenter<T>, MultiplayerBaseLevelPresenter
