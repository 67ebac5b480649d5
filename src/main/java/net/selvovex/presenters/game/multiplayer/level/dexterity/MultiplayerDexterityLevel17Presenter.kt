/*
 * Extends the grid level presenter with one query: should a cell showing this image animate out.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel17Presenter : MultiplayerBaseGridLayoutLevelPresenter {
    fun shouldAnimateOut(resId: Int): Boolean
}
