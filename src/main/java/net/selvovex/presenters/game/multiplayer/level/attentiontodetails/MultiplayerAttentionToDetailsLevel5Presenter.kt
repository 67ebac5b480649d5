/*
 * Declares the text-grid level's presenter contract, adding nothing to the multiplayer text-grid
 * base presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel5Presenter : MultiplayerBaseTextGridLayoutLevelPresenter
