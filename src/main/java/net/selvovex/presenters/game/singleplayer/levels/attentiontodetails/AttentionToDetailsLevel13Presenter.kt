/*
 * Marks the level-13 presenter as a plain text-grid level presenter with no methods of its own.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenter

interface AttentionToDetailsLevel13Presenter : BaseTextGridLayoutLevelPresenter
