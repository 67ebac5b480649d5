/*
 * Yes/no presenter contract; each click is judged against the current question.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseTrueFalseDoublePresenter :
        MultiplayerBaseLevelPresenter {

    fun onYesClicked()
    fun onNoClicked()
}
