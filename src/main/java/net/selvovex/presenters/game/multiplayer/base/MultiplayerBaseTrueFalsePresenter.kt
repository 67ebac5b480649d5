/*
 * Yes/no presenter contract with one handler for each answer button.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseTrueFalsePresenter :
        MultiplayerBaseLevelPresenter {

    fun onYesClicked()
    fun onNoClicked()
}
