/*
 * Declares the grid level's presenter contract, adding nothing to the multiplayer grid base
 * presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerAttentionToDetailsLevel7Presenter : MultiplayerBaseGridLayoutLevelPresenter
