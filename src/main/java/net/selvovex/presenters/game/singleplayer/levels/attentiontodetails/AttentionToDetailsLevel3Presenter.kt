/*
 * Presenter contract for the text-grid level, adding no members of its own.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenter

interface AttentionToDetailsLevel3Presenter : BaseTextGridLayoutLevelPresenter
