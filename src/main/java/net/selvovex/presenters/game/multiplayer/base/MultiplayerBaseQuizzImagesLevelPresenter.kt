/*
 * Presenter contract for the image quiz, taking a chosen answer number.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseQuizzImagesLevelPresenter : MultiplayerBaseLevelPresenter {

    fun onItemClicked(choice: Int)
}
