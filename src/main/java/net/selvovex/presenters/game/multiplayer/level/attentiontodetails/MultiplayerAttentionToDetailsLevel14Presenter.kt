/*
 * Level 14 presenter contract; it adds nothing to the base grid presenter interface.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel14Presenter : MultiplayerBaseGridLayoutLevelPresenter
