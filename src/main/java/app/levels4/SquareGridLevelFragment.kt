/*
 * Sets up level 433 as a square-views grid level with gridCount 4. It builds its own presenter,
 * with PairedImagesProvider generating the grids and mode set to 5.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.SingleplayerLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout

class SquareGridLevelFragment : BaseSquareViewsGridLayout<SingleplayerLevelPresenter>() {

    override fun getLevelId(): Int {
        return 433
    }

    override val defaultText: String get() {
        return StringResources.getString(R.string.dice_game_title)
    }

    override val gridCount: Int get() {
        return 4
    }

    override fun injectDependencies() {
        // Builds the presenter directly rather than through super.injectDependencies().
        presenter = SingleplayerLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, PairedImagesProvider())
        (presenter as SingleplayerLevelPresenter).apply {
            mode = 5
        }
    }


}
