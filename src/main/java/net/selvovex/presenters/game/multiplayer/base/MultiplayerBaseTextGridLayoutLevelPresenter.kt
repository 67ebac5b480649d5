/*
 * Presenter contract for text grid levels, taking the clicked cell's value and index.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseTextGridLayoutLevelPresenter :
        MultiplayerBaseLevelPresenter {

    fun onItemClicked(value: String, index: Int)
}
