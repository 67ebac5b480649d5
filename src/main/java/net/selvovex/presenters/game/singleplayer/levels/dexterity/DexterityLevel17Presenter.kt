/*
 * Adds a query that lets the view ask whether a cell with a given image should animate out.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel17Presenter : BaseGridLayoutLevelPresenter  {


    fun shouldAnimateOut(imageResId: Int): Boolean

}
