/*
 * Presenter contract for colour-coordination level 13, inheriting every member from the
 * multiplayer grid-layout presenter interface.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerColorCoordinationLevel13Presenter : MultiplayerBaseGridLayoutLevelPresenter
