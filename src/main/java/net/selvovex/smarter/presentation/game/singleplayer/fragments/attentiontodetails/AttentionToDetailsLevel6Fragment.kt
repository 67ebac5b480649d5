/*
 * Level 106 is a tap-image level. The base fragment takes its rounds from
 * AttentionToDetailsLevel6GeneratorImpl, and this class only sets the question title and the
 * wrong-face failure text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTapImageLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel6Fragment : BaseTapImageLevelFragment() {

    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator {
        return AttentionToDetailsLevel6GeneratorImpl()
    }

    /**
     * hasImage is ignored, so the same ask string is used whether or not the round has an image.
     */
    override fun setAskTitle(hasImage: Boolean) {
        setAskTitle(R.string.atd6_ask_1)
    }

    override fun getLevelId(): Int = 106

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_face)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
