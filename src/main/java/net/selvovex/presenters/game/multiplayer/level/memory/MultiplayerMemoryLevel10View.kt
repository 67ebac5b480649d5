package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * Marker interface that adds no members to MultiplayerBaseLevelView.
 */
interface MultiplayerMemoryLevel10View : MultiplayerBaseLevelView
