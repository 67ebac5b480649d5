/*
 * Declares the level 22 presenter as a drag presenter over String items.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseDragRecyclerViewItemsPresenter

interface MultiplayerMathLevel22Presenter : MultiplayerBaseDragRecyclerViewItemsPresenter<String>
