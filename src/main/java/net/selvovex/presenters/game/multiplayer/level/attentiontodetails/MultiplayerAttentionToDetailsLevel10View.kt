/*
 * Declares the view contract for this level as the base grid view with nothing added.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel10View : MultiplayerBaseGridLayoutLevelView
