/*
 * Sets up level 131 as a tap-the-image level, with the base fragment driving play. This class
 * supplies the level id, its grid generator, a fixed question title and the failure text. It also
 * writes a presenter setting once the base injection has run.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTapImageLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel31Fragment :
    BaseTapImageLevelFragment() {

    override fun getLevelId(): Int
        = 131

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.pauseReadTextRounds = 1
    }

    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator {
        return AttentionToDetailsLevel31GeneratorImpl()
    }

    override fun setAskTitle(ask: Boolean) {
        // The ask flag is ignored, so the same title is shown whether it is true or false.
        setAskTitle(R.string.attention_widest_mouth)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }
}
