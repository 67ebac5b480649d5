/*
 * Declares the tutorial presenter's inputs: the initial and changed page with total count, arrow
 * clicks and start.
 */
package net.selvovex.presenters.game.singleplayer.tutorial

import net.selvovex.presenters.Presenter

interface TutorialPresenter : Presenter {

    fun onInit(selectedPage: Int, total: Int)
    fun onTutorialPageSelected(position: Int, total: Int)
    fun onLeftBtnClicked()
    fun onRightBtnClicked()
    fun onStartClicked()

}
