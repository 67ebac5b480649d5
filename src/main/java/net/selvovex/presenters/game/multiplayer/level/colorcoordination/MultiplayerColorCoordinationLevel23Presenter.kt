/*
 * Presenter contract for level 23, taking everything from the shared multiplayer grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerColorCoordinationLevel23Presenter : MultiplayerBaseGridLayoutLevelPresenter
