/*
 * Callbacks for level 22 when a fruit is caught or dropped.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel22Presenter : BaseLevelPresenter {

    fun onFruitCatch()

    fun onFruitDropped()

}
