/*
 * Extends the shared multiplayer level presenter with an image click reported by its tag.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel17Presenter : MultiplayerBaseLevelPresenter {

    fun onImageClicked(tag:String)

}
