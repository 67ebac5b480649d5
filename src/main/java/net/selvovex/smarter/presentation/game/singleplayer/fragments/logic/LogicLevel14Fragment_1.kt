/*
 * Sets up logic level 414 as a three-round quiz on the big single-image layout, fed by
 * LogicLevel14GeneratorImpl. It clears running animations after the base class resets its views.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel14Fragment_1 : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator() : BaseQuizzImagesGenerator {
        return LogicLevel14GeneratorImpl()
    }

    override fun getLayoutResId() : Int {
        return R.layout.base_quizz_big_image_level_fragment
    }

    override fun getLevelId() = 414

    override fun getTotalRounds() = 3

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }
}
