/*
 * Grid presenter contract that adds a per-index check of whether a cell should animate out.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel3Presenter : MultiplayerBaseGridLayoutLevelPresenter{
    fun shouldAnimateOut(index: Int): Boolean
}
