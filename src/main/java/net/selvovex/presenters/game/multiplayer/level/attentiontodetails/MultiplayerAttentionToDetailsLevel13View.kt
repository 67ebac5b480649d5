/*
 * Level 13 view contract; it adds nothing to the base text grid view interface.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel13View : MultiplayerBaseTextGridLayoutLevelView
