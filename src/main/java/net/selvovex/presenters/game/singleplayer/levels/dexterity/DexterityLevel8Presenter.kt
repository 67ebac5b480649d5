/*
 * Presenter contract for level 8, adding nothing to the grid-layout presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface DexterityLevel8Presenter : BaseGridLayoutLevelPresenter {

}
