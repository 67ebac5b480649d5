package app.levels3

import android.view.View
import app.game.levels.LevelDataSource
import app.level.ui.SquareGridLevelFragment
import app.ui.util.StringResources
import net.selvovex.smarter.R

class ImageChoiceFragment :
    SquareGridLevelFragment(),
    View.OnClickListener {
    override fun createLevelRules(): LevelDataSource {
        // A new rules object is created on each call.
        return ImageChoiceDataSource()
    }

    override fun getLevelId() = 106

    override fun getDefaultText() = StringResources.getString(R.string.image_choice_select_the_image_matching_the_objective)

    /**
     * isTimeout is ignored, so a timeout shows the same wrong-image message.
     */
    override fun showFailure(isTimeout: Boolean) {
        showText(R.string.level1_you_have_selected_the_wrong_image)
    }
}
