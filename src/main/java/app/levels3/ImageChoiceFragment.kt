/*
 * Sets up level 106 of the square-grid levels, with an AttentionToDetailsLevel6GeneratorImpl as
 * its rules and prompt and failure texts from string resources.
 */
package app.levels3

import android.view.View
import app.game.levels.LevelDataSource
import app.level.ui.SquareGridLevelFragment
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel6GeneratorImpl as ImageChoiceDataSource

class ImageChoiceFragment :
    SquareGridLevelFragment(),
    View.OnClickListener {
    override fun createLevelRules(): LevelDataSource {
        // Each call creates a new data source, so nothing is shared between calls.
        return ImageChoiceDataSource()
    }

    override fun getLevelId() = 106

    override fun getDefaultText() = StringResources.getString(R.string.image_choice_select_the_image_matching_the_objective)

    /**
     * A wrong tap and a timeout show the same wrong-image message.
     */
    override fun getFailedText(): String {
        return StringResources.getString(R.string.level1_you_have_selected_the_wrong_image)
    }
}
