/*
 * Tap-level presenter contract that adds nothing to the base grid presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface BaseTapLevelPresenter : BaseGridLayoutLevelPresenter {

}
