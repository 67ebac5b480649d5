/*
 * Multiplayer grid presenter whose tap callback carries an id, an image and an Int text.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseGridLayoutLevelPresenter : MultiplayerBaseLevelPresenter {
    fun onItemClicked(id: Int, image: Int, text: Int)
}
