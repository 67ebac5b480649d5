/*
 * View contract for level 23; it adds nothing to the shared grid view.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel23View : MultiplayerBaseGridLayoutLevelView {
}
