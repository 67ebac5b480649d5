/*
 * View contract for level 14; it adds nothing to the shared grid view.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel14View : MultiplayerBaseGridLayoutLevelView {
}
