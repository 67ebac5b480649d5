package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * Marker interface that adds no members to MultiplayerBaseLevelView.
 */
interface MultiplayerMathLevel22View : MultiplayerBaseLevelView
