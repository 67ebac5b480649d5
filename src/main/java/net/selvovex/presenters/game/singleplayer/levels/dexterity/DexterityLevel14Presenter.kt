/*
 * Declares the two taps the level 14 view reports: the image and done.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel14Presenter : BaseLevelPresenter {

    fun onImageTapped()

    fun onDoneTapped()
}
