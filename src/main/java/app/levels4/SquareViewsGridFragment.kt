/*
 * Grid level fragment that wires its presenter to a GridQuestionProvider, switches it to mode 5,
 * and shows two grids while isDaily is true or four otherwise.
 */
package app.levels4

import app.game.levels.SingleplayerLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout
import app.ui.util.StringResources

class SquareViewsGridFragment : BaseSquareViewsGridLayout<SingleplayerLevelPresenter>() {

    override fun getLevelId(): Int
        = 437

    override val defaultText: String
        get() = StringResources.getString(2131820924)

    override val gridCount: Int
        get() {
            return if(isDaily) 2 else 4
        }

    override fun injectDependencies() {
        presenter = SingleplayerLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager,
            GridQuestionProvider())
        // Must come after the assignment above, which replaces any earlier presenter.
        presenter.mode = 5
    }
}
