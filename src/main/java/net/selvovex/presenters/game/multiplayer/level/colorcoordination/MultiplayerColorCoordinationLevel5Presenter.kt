/*
 * Presenter contract for level 5, reusing the shared drag presenter with Int items.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseDragRecyclerViewItemsPresenter

interface MultiplayerColorCoordinationLevel5Presenter : MultiplayerBaseDragRecyclerViewItemsPresenter<Int>
