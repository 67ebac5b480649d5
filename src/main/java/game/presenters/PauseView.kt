package game.presenters

import app.presenter.ScreenView

/**
 * The pause screen as its buttons drive it (PauseFragment): back to the level, leave the level,
 * or open the remove-ads offer.
 */
interface PauseView : ScreenView {

    fun continueLevel()

    fun dismissLevel()

    fun showRemoveAds()
}
