/*
 * Presenter contract for a multiplayer level with image-tap and done-button events.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerDexterityLevel14Presenter : MultiplayerBaseLevelPresenter {

    fun onImageTapped()
    fun onDoneTapped()
}
