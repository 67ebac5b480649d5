/*
 * Grid-layout presenter type for multiplayer color coordination level 19; it declares no members.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerColorCoordinationLevel19Presenter: MultiplayerBaseGridLayoutLevelPresenter
