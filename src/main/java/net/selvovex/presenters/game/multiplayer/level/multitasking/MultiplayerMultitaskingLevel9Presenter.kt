/*
 * Presenter contract for multitasking level 9, adding nothing to the base grid-layout presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerMultitaskingLevel9Presenter : MultiplayerBaseGridLayoutLevelPresenter {
}
