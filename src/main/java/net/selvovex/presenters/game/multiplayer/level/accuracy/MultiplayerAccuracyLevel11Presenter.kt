/*
 * Extends the shared multiplayer level presenter with one call that reports which image was
 * clicked, by its tag.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel11Presenter : MultiplayerBaseLevelPresenter {

    fun onImageClicked(tag:String)
}
