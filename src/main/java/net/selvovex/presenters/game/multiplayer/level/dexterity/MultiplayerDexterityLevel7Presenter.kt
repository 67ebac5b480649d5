/*
 * Presenter contract for dexterity level 7, adding a per-position check for whether a grid item
 * animates out.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel7Presenter : MultiplayerBaseGridLayoutLevelPresenter {

    fun shouldAnimateOut(position: Int) : Boolean
}
