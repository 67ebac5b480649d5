/*
 * Sets up logic level 413 as a quiz on the big single-image layout, fed by
 * LogicLevel13GeneratorImpl, and clears running animations whenever the views are reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel13Fragment_25 : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator() : BaseQuizzImagesGenerator {
        return LogicLevel13GeneratorImpl()
    }

    override fun getLayoutResId() : Int {
        return R.layout.base_quizz_big_image_level_fragment
    }

    override fun getLevelId() = 413

    /**
     * Daily play shortens the level from five rounds to three.
     */
    override fun getTotalRounds() = if (isDaily) 3 else 5

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }
}
