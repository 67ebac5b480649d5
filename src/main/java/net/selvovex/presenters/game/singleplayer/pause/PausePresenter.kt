package net.selvovex.presenters.game.singleplayer.pause

import net.selvovex.presenters.Presenter

/**
 * The paused single-player screen's choices (written from PausePresenterImpl, its one
 * implementation): resume the level, restart it, or leave for the main menu.
 */
interface PausePresenter : Presenter {
    fun onResumeClicked()
    fun onRestartClicked()
    fun onMainMenuClicked()
}
