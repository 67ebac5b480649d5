/*
 * Grid presenter contract that adds a per-cell query on whether the cell should animate out.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel3Presenter : BaseGridLayoutLevelPresenter {

    fun shouldAnimateOut(index: Int): Boolean
}
