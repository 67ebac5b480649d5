/*
 * Runs a tutorial square-grid level: the base fragment's presenter is limited to groups of one,
 * level data comes from `GridSetProvider`, and every message shows the "watch" prompt.
 */
package app.levels3
import net.selvovex.smarter.R

import android.view.View
import app.game.grid.ChoiceLevelPresenter
import app.game.levels.LevelDataSource
import app.level.ui.SquareGridLevelFragment
import app.ui.util.StringResources

class TutorialFragment2 : SquareGridLevelFragment(), View.OnClickListener {

    override fun getLevelId(): Int {
        return 131
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.how_to_play_tutorial_2)
    }

    /**
     * Calls `super` first so the presenter already exists; the cast throws ClassCastException if
     * the base class sets up a presenter that is not a ChoiceLevelPresenter.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ChoiceLevelPresenter).setGroupSize(1)
    }

    override fun createLevelRules(): LevelDataSource {
        return GridSetProvider()
    }

    /**
     * Ignores `show` and animates the same prompt both when showing and when hiding.
     */
    override fun showMessage(show: Boolean) {
        animateAskText(R.string.watch)
    }
}
