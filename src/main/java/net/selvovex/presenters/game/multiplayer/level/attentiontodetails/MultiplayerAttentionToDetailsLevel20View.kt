package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * Marker interface that adds no members to MultiplayerBaseLevelView.
 */
interface MultiplayerAttentionToDetailsLevel20View : MultiplayerBaseLevelView
