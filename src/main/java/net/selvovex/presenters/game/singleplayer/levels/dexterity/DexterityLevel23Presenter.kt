/*
 * Grid level presenter contract that also lets the view look up images by index.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel23Presenter : BaseGridLayoutLevelPresenter {
    fun getNextImage(index: Int): Int
}
