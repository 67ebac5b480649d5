/*
 * Grid-layout screen type for multiplayer color coordination level 6, with no members.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel6View : MultiplayerBaseGridLayoutLevelView
