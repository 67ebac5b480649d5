/*
 * Presenter contract for the pick-one level, adding only a tag-click input.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel4Presenter: MultiplayerBaseLevelPresenter {
    fun onImageClicked(tag: String)
}
