/*
 * Configures level 431 as a three-round image quiz on the big-image layout, drawing its questions
 * from LogicLevel33GeneratorImpl. Resetting the views runs the base reset and then clears
 * animations.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel31Fragment_33 : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel33GeneratorImpl()
    }

    override fun getLevelId(): Int = 431

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_quizz_big_image_level_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }
}
