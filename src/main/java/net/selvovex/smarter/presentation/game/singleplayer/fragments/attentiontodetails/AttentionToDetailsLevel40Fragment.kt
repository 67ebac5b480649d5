/*
 * Level 140 uses the shared image quiz screen with the big-image layout, three answer cards and
 * the generator for puzzle sets 6 to 10. resetViewsToInitial runs the base reset first and then
 * clears animations, so each round starts with still cards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel40Fragment :
    BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel40GeneratorImpl()
    }

    override fun getLevelId(): Int = 140

    override val cardCount: Int get() = 3

    override fun getLayoutResId(): Int = R.layout.base_quizz_big_image_level_fragment

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
