package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * Marker interface that adds no members to MultiplayerBaseLevelView.
 */
interface MultiplayerAccuracyLevel35View : MultiplayerBaseLevelView
