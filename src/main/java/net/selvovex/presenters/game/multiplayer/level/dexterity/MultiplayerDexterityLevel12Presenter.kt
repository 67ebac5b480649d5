/*
 * Presenter contract for a multiplayer grid level that adds a per-item animate-out check.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel12Presenter : MultiplayerBaseGridLayoutLevelPresenter {

    fun shouldAnimateOut(index: Int): Boolean
}
