/*
 * Level 9 view contract; adds no members to the base grid-layout view interface.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel9View : MultiplayerBaseGridLayoutLevelView
