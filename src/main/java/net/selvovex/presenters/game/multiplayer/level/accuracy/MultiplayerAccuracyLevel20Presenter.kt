/*
 * Click callback of the nine-tile level; the tag string identifies the tile clicked.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel20Presenter : MultiplayerBaseLevelPresenter {

    fun onImageClicked(tag: String)
}
