/*
 * Level 105 is an image quiz showing one card in the big-image layout. It takes its rounds from
 * AttentionToDetailsLevel24GeneratorImpl, so it shows that generator's puzzles, and it uses the
 * wrong-balloon message as its failure text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel5Fragment_24 :
    BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel24GeneratorImpl()
    }

    override fun getLevelId(): Int = 105

    override val cardCount: Int get() = 1

    override fun getLayoutResId(): Int = R.layout.base_quizz_big_image_level_fragment

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Animations are cleared only after the base reset has finished.
        clearAnimations()
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_tapped_balloon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
