/*
 * Extends the multiplayer level presenter with a tap callback for flexbox items.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseFlexboxLayoutLevelPresenter : MultiplayerBaseLevelPresenter {
    fun onItemClicked(text: String, image: Int, id: Int)
}
