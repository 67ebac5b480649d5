/*
 * Multiplayer level presenter contract that also receives the text of a tapped answer.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseQuizzLevelPresenter : MultiplayerBaseLevelPresenter {
    fun onItemClicked(text: String)
}
