/*
 * Declares the level 16 presenter contract, which adds nothing to the grid layout level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel16Presenter : BaseGridLayoutLevelPresenter {

}
