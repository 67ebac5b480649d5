/*
 * Declares the two inputs of a counting level: an image tap and a done confirmation.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerDexterityLevel2Presenter : MultiplayerBaseLevelPresenter {
    fun onImageTapped()
    fun onDoneTapped()
}
