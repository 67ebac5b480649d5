/*
 * Presenter contract for a multiplayer grid level that adds nothing to the base grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel16Presenter : MultiplayerBaseGridLayoutLevelPresenter {
}
