/*
 * Sets up level 122 on the shared square-grid fragment with a fixed id and prompt, presenter mode
 * 1 and ArrayChoiceGenerator as the level's rule source.
 */
package app.levels3

import android.view.View
import app.game.grid.ChoiceLevelPresenter
import app.game.levels.LevelDataSource
import app.level.ui.SquareGridLevelFragment
import app.ui.util.StringResources
import net.selvovex.smarter.R

class ChoiceLevelFragment : SquareGridLevelFragment(), View.OnClickListener {

    override fun getLevelId(): Int {
        return 122
    }

    override fun getDefaultText() = StringResources.getString(R.string.turn_green_primary)

    override fun injectDependencies() {
        // The base call runs first, so the presenter cast to ChoiceLevelPresenter below is the one
        // it leaves in place.
        super.injectDependencies()
        (presenter as ChoiceLevelPresenter).mode = 1
    }

    override fun updateAskText(tap: Boolean) {
        if (tap) {
            animateAskText(R.string.tap_green_tile)
        } else {
            animateAskText(R.string.tap_green_tile)
        }
    }

    override fun createLevelRules(): LevelDataSource {
        return ArrayChoiceGenerator()
    }

}
