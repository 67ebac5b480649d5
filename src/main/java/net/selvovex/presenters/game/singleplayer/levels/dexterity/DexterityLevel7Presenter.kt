/*
 * Presenter contract for this grid level, adding a query about whether a clicked cell animates
 * out.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel7Presenter : BaseGridLayoutLevelPresenter {

    fun shouldAnimateOut(position: Int): Boolean
}
