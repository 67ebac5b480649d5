/*
 * Declares the presenter contract for this text-grid level, adding no members.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenter

interface  AttentionToDetailsLevel8Presenter : BaseTextGridLayoutLevelPresenter {


}
