/*
 * Grid-layout screen type for multiplayer attention-to-details level 7; it adds no members.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel7View : MultiplayerBaseGridLayoutLevelView
