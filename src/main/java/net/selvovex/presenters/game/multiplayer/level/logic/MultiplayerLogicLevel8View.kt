package net.selvovex.presenters.game.multiplayer.level.logic

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * Marker interface that adds no members to MultiplayerBaseLevelView.
 */
interface MultiplayerLogicLevel8View : MultiplayerBaseLevelView
