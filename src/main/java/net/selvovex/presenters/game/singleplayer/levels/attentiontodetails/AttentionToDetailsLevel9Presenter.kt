/*
 * Declares this grid level's presenter contract, adding nothing to its parent.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AttentionToDetailsLevel9Presenter : BaseGridLayoutLevelPresenter
