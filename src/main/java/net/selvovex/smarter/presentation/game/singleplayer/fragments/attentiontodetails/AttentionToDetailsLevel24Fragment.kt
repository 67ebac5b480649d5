/*
 * Sets up an image-quiz level on BaseQuizzImagesLevelFragment: level id 124, five rounds, its own
 * layout and generator, and a failure message read from a string resource. Resetting the views
 * runs the base reset first and then clears animations.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel24Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int {
        return 124
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_attention_to_details_level_24
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel24GeneratorImpl()
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_tapped_balloon)
    }

    /**
     * The base reset runs first, so clearAnimations comes after whatever state the base class
     * restores.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

}
