/*
 * Presenter contract for level 21 that adds nothing beyond the base grid presenter contract.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerColorCoordinationLevel21Presenter : MultiplayerBaseGridLayoutLevelPresenter
