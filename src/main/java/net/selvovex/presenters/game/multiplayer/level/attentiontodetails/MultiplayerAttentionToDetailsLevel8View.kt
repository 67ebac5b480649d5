/*
 * View contract for the level-8 text-grid presenter, adding nothing beyond the multiplayer
 * text-grid base view.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel8View : MultiplayerBaseTextGridLayoutLevelView
