/*
 * Sets up a multiplayer square-grid level with level id 118. It supplies an ArrayChoiceGenerator
 * as the board data source and reads its default prompt from a localized string resource.
 */
package app.multiplayer

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import app.levels3.ArrayChoiceGenerator
import app.ui.util.StringResources
import multiplayer.fragments.MultiplayerSquareGridFragment
import net.selvovex.smarter.R

class MultiplayerChoiceLevelFragment : MultiplayerSquareGridFragment(), View.OnClickListener {

    override fun getLevelId(): Int = 118

    override fun getBoardGrid(): LevelDataSource {
        return ArrayChoiceGenerator()
    }

    override val defaultText: String
        get() {
            return StringResources.getString(R.string.multiplayer_number_choice)
        }
}
