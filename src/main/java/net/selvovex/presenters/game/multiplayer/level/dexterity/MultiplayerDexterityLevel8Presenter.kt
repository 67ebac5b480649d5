/*
 * Declares no members of its own; it only inherits the grid presenter contract.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerDexterityLevel8Presenter : MultiplayerBaseGridLayoutLevelPresenter {
}
