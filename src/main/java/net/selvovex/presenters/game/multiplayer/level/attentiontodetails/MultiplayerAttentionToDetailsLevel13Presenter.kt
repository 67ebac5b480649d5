/*
 * Level 13 presenter contract; it adds nothing to the base text grid presenter interface.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel13Presenter : MultiplayerBaseTextGridLayoutLevelPresenter
