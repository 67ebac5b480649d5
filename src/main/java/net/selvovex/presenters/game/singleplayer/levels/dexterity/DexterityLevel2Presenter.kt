/*
 * Level presenter contract for tap events on an image and a done control.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel2Presenter : BaseLevelPresenter {
    fun onDoneTapped()
    fun onImageTapped()
}
